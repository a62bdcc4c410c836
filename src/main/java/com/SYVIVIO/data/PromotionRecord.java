/*
 * Stores promotions from a JSON array in the promotion table and reads them back as records, with
 * aliases the promotion lists use. Each promotion is written through TableInserter using the
 * builder of the shared PromotionSelector. After that, its "tasks" array goes to
 * TaskRecord.saveTasks, and its "friends" array goes with the promotion id to
 * FriendCompleteTaskDao.saveFromJson. Readers open the database from DatabaseManager, run a
 * selector statement and map each row into a PromotionWrapper. updateSaved rewrites only the save
 * column of one promotion.
 */
package com.SYVIVIO.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SYVIVIO.database.DatabaseManager;
import com.SYVIVIO.database.TableInserter;
import com.SYVIVIO.utilities.Logger;
import com.squareup.sqldelight.SqlDelightStatement;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class PromotionRecord implements Promotion {

    /**
     * The factory passes all twenty-one values to PromotionWrapper in the same order it receives
     * them.
     */
    private static final PromotionSelector<PromotionRecord> FACTORY = new PromotionSelector<PromotionRecord>(new Promotion.PromotionFactory<PromotionRecord>() {
        @Override
        public PromotionRecord create(String promoid, String save,
                String category, String promotype, String coverpicture,
                String details,
                String merchantname, String pointtype, String startdate,
                String termandcond, String actiontype, String ruletype,
                String rewardsdesc, String enddate, String maximumcount,
                String remainingcount, String newpromo,
                String tel, String rewardslistingdesc,
                String friendscount, String completion) {
            return new PromotionWrapper(promoid, save, category, promotype, coverpicture, details, merchantname, pointtype, startdate, termandcond, actiontype, ruletype, rewardsdesc, enddate, maximumcount, remainingcount, newpromo, tel, rewardslistingdesc, friendscount, completion);
        }
    });

    /**
     * Elements are processed in array order under one try, so the first failure ends the whole
     * batch. Earlier promotions, with their tasks and friends, stay in place. A null array fails
     * at size() and is only logged.
     */
    public static void insertAll(JsonArray obj) {

        try {
            int i;
            for(i=0;i<obj.size();i++) {
                JsonObject object = obj.get(i).getAsJsonObject();
                TableInserter.insert("promotion", FACTORY.newBuilder()
                        .setPromoid(optString(object, "promoid"))
                        .setSave(optString(object, "save"))
                        .setCategory(optString(object, "category"))
                        .setPromotype(optString(object, "promotype"))
                        .setCoverpicture(optString(object, "coverpicture"))
                        .setDetails(optString(object, "details"))
                        .setMerchantname(optString(object, "merchantname"))
                        .setPointtype(optString(object, "pointtype"))
                        .setStartdate(optString(object, "startdate"))
                        .setTermandcond(optString(object, "termandcond"))
                        .setActiontype(optString(object, "actiontype"))
                        .setRuletype(optString(object, "ruletype"))
                        .setRewardsdesc(optString(object, "rewardsdesc"))
                        .setEnddate(optString(object, "enddate"))
                        .setMaximumcount(optString(object, "maximumcount"))
                        .setRemainingcount(optString(object, "remainingcount"))
                        .setNewpromo(optString(object, "newpromo"))
                        .setTel(optString(object, "tel"))
                        .setRewardslistingdesc(optString(object, "rewardslistingdesc"))
                        .setFriendscount(optString(object, "friendscount"))
                        .setCompletion(optString(object, "completion"))
                        .getValues());
                // These calls run only after the promotion row is inserted, and they read "tasks",
                // "friends" and "promoid" with get rather than optString. If any of these is
                // missing, get returns null and the call throws. The promotion then keeps whatever
                // was saved before the failing call, and the rest of the array is skipped.
                TaskRecord.saveTasks(object.get("tasks").getAsJsonArray());
                FriendCompleteTaskDao.saveFromJson(object.get("friends").getAsJsonArray(), object.get("promoid").getAsString());
            }
        } catch (Exception e) {
            Logger.logWarning(PromotionRecord.class, e.getMessage());
        }
    }

    public static List<PromotionRecord> findAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<PromotionRecord> promotionRecords = new ArrayList<PromotionRecord>();
        SqlDelightStatement query = FACTORY.selectAll();
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    promotionRecords.add(FACTORY.mapperForAll().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(PromotionRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return promotionRecords;
    }

    /**
     * Each matching row replaces the previous one in the loop, so with several rows the last one
     * read is returned. The result is null when no row matches, or when mapping fails before any
     * row is kept.
     */
    public static PromotionRecord findById(String promoid) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SqlDelightStatement query = FACTORY.selectById(promoid);
        Cursor cursor = db.rawQuery(query.statement, query.args);
        PromotionRecord promotionRecord = null;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    promotionRecord = FACTORY.mapperForSingle().fromCursor(cursor);
                }
            } catch (Exception e) {
                Logger.logWarning(PromotionRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return promotionRecord;
    }

    public static List<PromotionRecord> findByCategory(String category) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<PromotionRecord> promotionRecords = new ArrayList<PromotionRecord>();
        // A mapping failure is logged, and the rows read before it are returned.
        SqlDelightStatement query = FACTORY.selectByCategory(category);
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    promotionRecords.add(FACTORY.mapperForCategory().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(PromotionRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return promotionRecords;
    }

    /**
     * Stores the saved flag ("true" or "false") of the promotion after the server saved or unsaved
     * it, so the lists show it without a refresh. Returns whether a stored row was changed.
     */
    public static boolean updateSaved(String save, String promoId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The builder holds only the "save" key, so the update changes that one column and leaves
        // every other field of the matching rows as it was.
        return db.update("promotion", FACTORY.newBuilder().setSave(save).getValues(), "promoid = ?", new String[]{promoId}) > 0;
    }

    // Names the promotion lists read; they map onto the promotion columns.
    public String getPromoId() {
        return getPromoid();
    }

    /**
     * getTitle and getDetailTitle both return the merchant name, so the list and detail titles
     * always match.
     */
    public String getTitle() {
        return getMerchantname();
    }

    public String getDetailTitle() {
        return getMerchantname();
    }

    public String getImageUrl() {
        return getCoverpicture();
    }

    public String getSaved() {
        return getSave();
    }

    /**
     * The description shown is the rewards listing text, and the expiry date below is the raw
     * enddate string with no parsing.
     */
    public String getDescription() {
        return getRewardslistingdesc();
    }

    public String getExpiryDate() {
        return getEnddate();
    }

    public String getNewPromotion() {
        return getNewpromo();
    }

    public static void deleteAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Clears only the promotion table; task and friend data saved during insertAll are not
        // touched here.
        db.execSQL("delete from promotion");
    }

    /**
     * A missing key or a JsonNull value becomes null, and anything else goes through getAsString().
     * Exceptions propagate to insertAll and end its batch.
     */
    private static String optString(JsonObject object, String key) {
        String val = null;
        if(object.get(key) == null || object.get(key) instanceof JsonNull) {
            val = null;
        } else {
            val = object.get(key).getAsString();
        }
        return val;
    }

}
