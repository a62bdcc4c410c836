/*
 * Fills the record classes and FilterDao from JSON arrays shaped like the backend's, then checks
 * inserting, querying by name, category, listing and id, updating, and deleting. Most tests pass
 * their rows through json(), which gives every row, nested rows included, the full column set. The
 * third test skips that padding on purpose, to cover rows that lack keys. Test data is written
 * with single quotes, which are turned into double quotes before parsing.
 */
package com.SYVIVIO.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The SQLite records as the screens fill and read them from the backend's JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Every key that json() guarantees on each row. A column left out of this list reaches the
     * records absent instead of null.
     */
    private static final String[] COLUMNS = {"categorydesc", "category", "image", "coverpicture", "merchantname", "merchantid",
            "rewardsdesc", "rewardslistingdesc", "tel", "newmerchant", "outletid", "title", "longitude", "latitude", "publisheddate",
            "details", "promoid", "save", "promotype", "pointtype", "startdate", "termandcond", "actiontype", "ruletype", "enddate",
            "maximumcount", "remainingcount", "newpromo", "friendscount", "completion", "taskid", "tasktype"};

    /**
     * Rows as the backend sends them: every column present, JSON null where empty.
     */
    private static JsonArray json(String text) {
        // Swapping quotes before parsing means test text cannot hold a literal apostrophe.
        JsonArray rows = new JsonParser().parse(text.replace('\'', '"')).getAsJsonArray();
        for (JsonElement row : rows) {
            for (String column : COLUMNS) {
                if (!row.getAsJsonObject().has(column)) {
                    // Only absent keys get JsonNull, so a key given in the text keeps its value,
                    // including an explicit null.
                    row.getAsJsonObject().add(column, JsonNull.INSTANCE);
                }
            }
            // Nested arrays are padded the same way by recursion, so an outlet or task row also
            // carries every column; an empty array stays empty.
            for (String list : new String[]{"outlets", "tasks", "friends"}) {
                if (row.getAsJsonObject().has(list)) {
                    // The nested array is turned back into text and parsed again. It already uses
                    // double quotes and the test values hold no apostrophes, so the quote swap in
                    // the recursive call changes nothing.
                    row.getAsJsonObject().add(list, json(row.getAsJsonObject().get(list).toString()));
                }
            }
        }
        return rows;
    }

    private static List<String> names(List<MerchantRecord> merchants) {
        List<String> names = new ArrayList<>();
        for (MerchantRecord m : merchants) {
            names.add(m.getMerchantName());
        }
        return names;
    }

    @Test
    public void merchantsAreStoredWithTheirOutletsAndQueriedByNameCategoryAndListing() {
        MerchantRecord.insertAll(json("[{'merchantname':'zeta','merchantid':'M1','categorydesc':'Food','rewardslistingdesc':'5%',"
                + "'outlets':[{'outletid':'O1','merchantid':'M1','title':'Zeta Mall','latitude':'1.3','longitude':'103.8'}]},"
                + "{'merchantname':'Alpha','merchantid':'M2','categorydesc':'Food','rewardslistingdesc':null,'outlets':[]},"
                + "{'merchantname':'beta','merchantid':'M3','categorydesc':'Fashion','rewardslistingdesc':'2x','outlets':[]}]"));

        assertEquals(3, MerchantRecord.findAll().size());
        // Expected in name order regardless of insertion order (zeta, Alpha, beta).
        assertEquals("[Alpha, beta, zeta]", names(MerchantRecord.findAllSorted()).toString());
        // The two merchants returned are the ones with a non-null rewardslistingdesc; Alpha, whose
        // value is null, is left out.
        assertEquals("[beta, zeta]", names(MerchantRecord.findUnlisted()).toString());
        assertEquals(2, MerchantRecord.findByCategory("Food").size());
        // Of the two Food merchants only zeta has a rewardslistingdesc, so it alone matches both
        // category and listing.
        assertEquals("[zeta]", names(MerchantRecord.findByCategoryAndListing("Food")).toString());
        // M1's outlet comes from the outlets array nested in its merchant row, not from a separate
        // insert.
        List<OutletRecord> outlets = OutletRecord.findByMerchantId("M1");
        assertEquals(1, outlets.size());
        assertEquals("Zeta Mall", outlets.get(0).getTitle());

        MerchantRecord.deleteAll();
        assertTrue(MerchantRecord.findAll().isEmpty());
    }

    @Test
    public void aPromotionsSavedFlagIsUpdatedInPlace() {
        PromotionRecord.insertAll(json("[{'promoid':'P1','save':'false','merchantname':'Zeta','tasks':[],'friends':[]}]"));
        assertEquals("false", PromotionRecord.findById("P1").getSaved());

        // updateSaved returns true when a row with that promoid was changed, and false for an
        // unknown id, as the next assertion checks.
        assertTrue(PromotionRecord.updateSaved("true", "P1"));
        assertEquals("true", PromotionRecord.findById("P1").getSaved());
        assertFalse(PromotionRecord.updateSaved("true", "unknown"));
    }

    @Test
    public void aRowLackingAnOptionalKeyIsStoredWithTheKeyEmpty() {
        // Raw parse with no padding. P2 lacks save and every other optional key, yet both rows
        // must still be stored.
        PromotionRecord.insertAll(new JsonParser().parse("[{'promoid':'P1','save':'false','tasks':[],'friends':[]},{'promoid':'P2','tasks':[],'friends':[]}]".replace('\'', '"')).getAsJsonArray());
        assertEquals(2, PromotionRecord.findAll().size());
        // tel is absent from P1's JSON and is read back as null.
        assertNull(PromotionRecord.findById("P1").getTel());

        // O2 has no title key and must still be stored under M1.
        OutletRecord.insertAll(new JsonParser().parse("[{'outletid':'O1','merchantid':'M1','title':'Mall'},{'outletid':'O2','merchantid':'M1'}]".replace('\'', '"')).getAsJsonArray());
        assertEquals(2, OutletRecord.findByMerchantId("M1").size());
    }

    @Test
    public void tasksAreKeptPerPromotionAndClearedPerPromotion() {
        TaskRecord.saveTasks(json("[{'taskid':'T1','promoid':'P1','tasktype':'LF','completion':'false'},"
                + "{'taskid':'T2','promoid':'P1','tasktype':'PC','completion':'true'},{'taskid':'T3','promoid':'P2','tasktype':'SS'}]"));
        List<TaskRecord> tasks = TaskRecord.loadTasks("P1");
        assertEquals(2, tasks.size());
        // Index 1 is T2, so the test expects P1's tasks back in the order they were saved.
        assertEquals("PC", tasks.get(1).getType());
        assertEquals("true", tasks.get(1).getCompleted());

        // Deletion is scoped by promotion id, so P2's task T3 survives.
        TaskRecord.deleteTasks("P1");
        assertTrue(TaskRecord.loadTasks("P1").isEmpty());
        assertEquals(1, TaskRecord.loadTasks("P2").size());
    }

    @Test
    public void filterListStartsWithAllAndNearMe() {
        FilterDao.saveFromJson(json("[{'category':'F','categorydesc':'Food','image':null}]"));
        List<FilterDao> filters = FilterDao.getAll();
        // One category goes in and three filters come out: the two fixed entries, All and Near me,
        // always lead, then the saved category.
        assertEquals(3, filters.size());
        assertEquals("All", filters.get(0).getCategoryDesc());
        assertEquals("Near me", filters.get(1).getCategoryDesc());
        assertEquals("Food", filters.get(2).getCategoryDesc());
        // The JSON null image stays null and does not become a string.
        assertNull(filters.get(2).getImage());
    }
}
