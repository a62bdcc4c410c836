/*
 * Replaces a merchant's outlet rows from a JSON array and reads outlets back by merchant id as
 * serializable records. Inserts go through TableInserter using values from the shared
 * OutletSelector's builder. Reads map each row into an OutletWrapper through the selector's cursor
 * mapper. Both delete methods work on the outlet table only.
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
public abstract class OutletRecord implements Outlet, java.io.Serializable {

    private static final OutletSelector<OutletRecord> FACTORY = new OutletSelector<OutletRecord>(new Outlet.OutletFactory<OutletRecord>() {
        @Override
        public OutletRecord create(String outletid, String merchantid, String title, String longitude,
                String latitude,
                String tel,
                String publisheddate, String details) {
            return new OutletWrapper(outletid, merchantid, title, longitude, latitude, tel, publisheddate, details);
        }
    });

    /**
     * A null array fails on size() inside the try and is only logged.
     */
    public static void insertAll(JsonArray obj) {

        try {
            int i;
            for(i=0;i<obj.size();i++) {
                JsonObject object = obj.get(i).getAsJsonObject();
                // Only the first element's merchantid drives the delete. An outlet in the same
                // array with another merchant id is added on top of that merchant's existing rows,
                // and an empty array deletes and inserts nothing.
                if(i==0) {
                    // Uses get directly rather than optString, so a missing merchantid throws. The
                    // catch logs it, and no outlet from this array is inserted.
                    deleteByMerchantId(object.get("merchantid").getAsString());
                }
                // When every element shares the first merchant id, the delete runs before any
                // insert, so calling again with the same array leaves one copy of each outlet
                // rather than two.
                TableInserter.insert("outlet", FACTORY.newBuilder()
                        .setOutletId(optString(object, "outletid"))
                        .setMerchantId(optString(object, "merchantid"))
                        .setTitle(optString(object, "title"))
                        .setLatitude(optString(object, "latitude"))
                        .setLongitude(optString(object, "longitude"))
                        .setTel(optString(object, "tel"))
                        .setPublishedDate(optString(object, "publisheddate"))
                        .setDetails(optString(object, "details"))
                        .getValues());
            }

        } catch (Exception e) {
            Logger.logWarning(OutletRecord.class, e.getMessage());
        }
    }

    public static List<OutletRecord> findByMerchantId(String merchantid) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<OutletRecord> outletRecords = new ArrayList<OutletRecord>();
        SqlDelightStatement query = FACTORY.selectByMerchantId(merchantid);
        // A null merchantid gives no rows, and a mapping failure is logged while the rows read so
        // far are returned.
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    outletRecords.add(FACTORY.mapper().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(OutletRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return outletRecords;
    }

    // Runs the delete statement through rawQuery; stepping the cursor makes SQLite execute it.
    private static void deleteByMerchantId(String merchantid) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SqlDelightStatement query = FACTORY.deleteByMerchantId(merchantid);
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    cursor.getColumnCount();
                }
            } catch (Exception e) {
                Logger.logWarning(OutletRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
    }

    public static void deleteAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Clears every outlet row for every merchant.
        db.execSQL("delete from outlet");
    }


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
