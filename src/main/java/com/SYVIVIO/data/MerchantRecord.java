/*
 * Loads merchants from a JSON array into the merchant table, passes each merchant's outlet array
 * on to OutletRecord, and reads merchants back through several filtered or sorted queries. Every
 * reader opens the database from DatabaseManager and runs a statement built by the shared
 * MerchantSelector. Each row is mapped into a MerchantWrapper, and the reader returns the list it
 * has built even if a later row fails. deleteAll clears only the merchant table.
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
public abstract class MerchantRecord implements Merchant {
    /**
     * One selector serves every query here, and its factory builds MerchantWrapper instances, so
     * each mapped row comes back as that MerchantRecord subtype.
     */
    private static final MerchantSelector<MerchantRecord> FACTORY
            = new MerchantSelector<MerchantRecord>(new MerchantFactory<MerchantRecord>() {
        @Override
        public MerchantRecord create(String categorydesc, String category,
                String image, String coverpicture,
                String merchantname, String merchantid,
                String rewardsdesc, String rewardslistingdesc,
                String tel, String newmerchant) {
            return new MerchantWrapper(categorydesc, category, image, coverpicture, merchantname, merchantid, rewardsdesc, rewardslistingdesc, tel, newmerchant);
        }
    });

    /**
     * Elements are handled in array order, and each merchant row is inserted before its outlets.
     * One try covers the whole loop, so the first failure stops the batch; examples are an element
     * that is not an object or an "outlets" value that is not an array. Merchants already inserted
     * are not removed here. A missing "outlets" key passes null to OutletRecord.insertAll, which
     * fails inside its own try, so the merchant loop goes on.
     */
    public static void insertAll(JsonArray obj) {
        try {
            int i;
            for(i=0;i<obj.size();i++) {
                JsonObject object = obj.get(i).getAsJsonObject();
                // All ten setters are called, so each inserted row has every column present, with
                // NULL wherever optString found nothing.
                TableInserter.insert("merchant", FACTORY.newBuilder()
                        .setCategoryDesc(optString(object, "categorydesc"))
                        .setCategory(optString(object, "category"))
                        .setImage(optString(object, "image"))
                        .setCoverPicture(optString(object, "coverpicture"))
                        .setMerchantName(optString(object, "merchantname"))
                        .setMerchantId(optString(object, "merchantid"))
                        .setRewardsDesc(optString(object, "rewardsdesc"))
                        .setRewardsListingDesc(optString(object, "rewardslistingdesc"))
                        .setTel(optString(object, "tel"))
                        .setNewMerchant(optString(object, "newmerchant"))
                        .getValues());
                OutletRecord.insertAll(object.getAsJsonArray("outlets"));
            }

        } catch (Exception e) {
            Logger.logWarning(MerchantRecord.class, e.getMessage());
        }
    }

    public static List<MerchantRecord> findAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<MerchantRecord> merchantRecords = new ArrayList<MerchantRecord>();
        SqlDelightStatement query = FACTORY.selectAll();
        Cursor cursor = db.rawQuery(query.statement, query.args);
        // An exception while mapping stops the reading but keeps the rows already added, so the
        // caller may get a partial list but never a null one. The finally closes the cursor on
        // both paths.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    merchantRecords.add(FACTORY.mapperForAll().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(MerchantRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return merchantRecords;
    }

    public static List<MerchantRecord> findListed() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<MerchantRecord> merchantRecords = new ArrayList<MerchantRecord>();
        // The literal text "null" is bound as ?1, not SQL NULL. Rows whose rewardslistingdesc is
        // the string "null" are excluded, and rows holding SQL NULL are excluded too because !=
        // against NULL is not true. Only rows with some other text are returned, in table order.
        SqlDelightStatement query = FACTORY.selectByRewardsListingDescNot("null");
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    merchantRecords.add(FACTORY.mapperForListed().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(MerchantRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return merchantRecords;
    }

    public static List<MerchantRecord> findUnlisted() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<MerchantRecord> merchantRecords = new ArrayList<MerchantRecord>();
        // Applies the same filter as findListed, with "null" bound as text, but returns the rows
        // ordered by merchantname ignoring letter case.
        SqlDelightStatement query = FACTORY.selectByRewardsListingDescNotSorted("null");
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    merchantRecords.add(FACTORY.mapperForUnlisted().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(MerchantRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return merchantRecords;
    }

    public static List<MerchantRecord> findAllSorted() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<MerchantRecord> merchantRecords = new ArrayList<MerchantRecord>();
        SqlDelightStatement query = FACTORY.selectAllSortedByName();
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    merchantRecords.add(FACTORY.mapperForSorted().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(MerchantRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return merchantRecords;
    }

    public static List<MerchantRecord> findByCategory(String category) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<MerchantRecord> merchantRecords = new ArrayList<MerchantRecord>();
        // A null category produces "categorydesc = null", so the result is an empty list rather
        // than the uncategorised merchants.
        SqlDelightStatement query = FACTORY.selectByCategory(category);
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    merchantRecords.add(FACTORY.mapperForCategory().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(MerchantRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return merchantRecords;
    }

    public static List<MerchantRecord> findByCategoryAndListing(String category) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<MerchantRecord> merchantRecords = new ArrayList<MerchantRecord>();
        // Combines both filters: a row needs categorydesc equal to category, and a
        // rewardslistingdesc that is neither the text "null" nor NULL.
        SqlDelightStatement query = FACTORY.selectByCategoryAndRewardsListingDesc(category, "null");
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    merchantRecords.add(FACTORY.mapperForCategoryPair().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(MerchantRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return merchantRecords;
    }

    public static void deleteAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Removes merchant rows only; outlet rows are left for OutletRecord.deleteAll.
        db.execSQL("delete from merchant");

    }

    /**
     * Returns null when the key is missing or its value is JsonNull, otherwise the result of getAsString().
     * Exceptions from get or getAsString are not caught here and end the caller's whole batch.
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
