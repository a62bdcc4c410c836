package com.SYVIVIO.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SYVIVIO.database.DatabaseManager;
import com.SYVIVIO.database.TableInserter;
import com.SYVIVIO.utilities.Logger;
import com.b.c.a_2;
import com.google.a.g;
import com.google.a.l;
import com.google.a.m;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class PromotionRecord implements Promotion {

    /**
     * Builds PromotionWrapper instances; the 21 column values arrive in the order listed here.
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
     * Inserts each promotion row, then its tasks and friend completions. One try covers the whole
     * loop. The first exception stops all later elements, keeps the rows already written and only
     * logs a warning.
     */
    public static void insertAll(g obj) {

        try {
            int i;
            for(i=0;i<obj.a();i++) {
                m object = obj.a(i).l();
                TableInserter.insert2("promotion", FACTORY.newBuilder()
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
                // "tasks", "friends" and "promoid" are read directly rather than through
                // optString. Any exception here comes after this promotion's row is inserted, and
                // it skips every later promotion.
                Task2.saveTasks(object.b("tasks").m());
                FriendCompleteTaskDao.saveFromJson(object.b("friends").m(), object.b("promoid").c());
            }
        } catch (Exception e) {
            Logger.logWarning(PromotionRecord.class, e.getMessage());
        }
    }

    public static List<PromotionRecord> findAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<PromotionRecord> promotionRecords = new ArrayList<PromotionRecord>();
        a_2 query = FACTORY.selectAll();
        Cursor cursor = db.rawQuery(query.a, query.b);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PromotionRecord promotionRecord = FACTORY.mapperForAll().fromCursor(cursor);
                    promotionRecords.add(promotionRecord);
                }
            } catch (Exception e) {
                Logger.logWarning(PromotionRecord.class, e.getMessage());
            }
        }
        return promotionRecords;
    }

    /**
     * If several rows match, the last one is returned. Returns null when none match or when
     * reading fails before the first row.
     */
    public static PromotionRecord findById(String promoid) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        a_2 query = FACTORY.selectById(promoid);
        Cursor cursor = db.rawQuery(query.a, query.b);
        PromotionRecord promotionRecord = null;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    promotionRecord = FACTORY.mapperForSingle().fromCursor(cursor);
                }
            } catch (Exception e) {
                Logger.logWarning(PromotionRecord.class, e.getMessage());
            }
        }
        return promotionRecord;
    }

    public static List<PromotionRecord> findByCategory(String category) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<PromotionRecord> promotionRecords = new ArrayList<PromotionRecord>();
        a_2 query = FACTORY.selectByCategory(category);
        Cursor cursor = db.rawQuery(query.a, query.b);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PromotionRecord promotionRecord = FACTORY.mapperForCategory().fromCursor(cursor);
                    promotionRecords.add(promotionRecord);
                }
            } catch (Exception e) {
                Logger.logWarning(PromotionRecord.class, e.getMessage());
            }
        }
        return promotionRecords;
    }

    /**
     * exists is assigned the column count only inside the loop, so it is nonzero exactly when the
     * query returns at least one row. The result is false when no row comes back or reading fails
     * first.
     */
    public static boolean existsFor(String promoId, String category) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        a_2 query = FACTORY.selectExistsFor(promoId, category);
        Cursor cursor = db.rawQuery(query.a, query.b);
        long exists= 0;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                  exists = cursor.getColumnCount();                }
            } catch (Exception e) {
                Logger.logWarning(PromotionRecord.class, e.getMessage());
            }
        }
        if(exists==0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears only the promotion table. Tasks and friend data saved by insertAll are not removed
     * here.
     */
    public static void deleteAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.execSQL("delete from promotion");
    }

    /**
     * A value that is an instance of l becomes null, and anything else goes through c().
     * Exceptions propagate to insertAll and end its batch.
     */
    private static String optString(m object, String key) {
        String val = null;
        if(object.b(key) instanceof l) {
            val = null;
        } else {
            val = object.b(key).c();
        }
        return val;
    }

}
