/*
 * Fills the filter table from a JSON array of categories, with two fixed entries whose labels come
 * from string resources placed ahead of them. It reads all rows back as FilterDao objects built as
 * FilterWrapper. One static query object supplies the insert builder, the select statement and the
 * cursor mapper. Errors in the insert sequence or while reading the cursor are logged, not thrown.
 */
package com.SYVIVIO.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.database.DatabaseManager;
import com.SYVIVIO.database.TableInserter;
import com.SYVIVIO.utilities.Logger;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class FilterDao implements Filter {

  private static final FilterQuery<FilterDao> queries = new FilterQuery<FilterDao>(new FilterCreator<FilterDao>() {
    @Override
    public FilterDao create(
            String category,
            String image,
            String categoryDesc
    ) {
      return new FilterWrapper(category, image, categoryDesc);
    }
  });

  /**
   * All inserts share one try block, so a failure on either fixed entry skips every JSON row. The
   * fixed rows are added on every call, so calling twice without deleteAll stores them twice.
   */
  public static void saveFromJson(com.google.gson.JsonArray jArray){
    try {

      // Fixed "all" and "near me" entries come before the received categories.
      TableInserter.insert("filter", queries.newValues()
              .setCategoryDesc(Application.getAppContext().getResources().getString(R.string.merchant_filter_adapter_all))
              .setImage(" ")
              .setCategory(" ")
              .getValues());

      // The two fixed rows differ only in their label. Both use a single space, not null, for
      // category and image.
      TableInserter.insert("filter", queries.newValues()
              .setCategoryDesc(Application.getAppContext().getResources().getString(R.string.merchant_filter_adapter_near_me))
              .setImage(" ")
              .setCategory(" ")
              .getValues());

      // JSON rows go through getString, so a missing or null key becomes SQL null, unlike in the
      // fixed rows.
      for (int i = 0; i < jArray.size(); i++) {

          com.google.gson.JsonObject obj = jArray.get(i).getAsJsonObject();

          TableInserter.insert("filter", queries.newValues()
                  .setCategory(getString(obj, "category"))
                  .setImage(getString(obj, "image"))
                  .setCategoryDesc(getString(obj, "categorydesc"))
                  .getValues());
      }
    }catch (Exception ex){
      Logger.logWarning(FilterDao.class, ex.getMessage());
    }
  }

  /**
   * Returns rows in cursor order, an empty list when there are none, or the rows read before a
   * mapping failure. rawQuery is outside the try, so its own exception reaches the caller.
   */
  public static List<FilterDao> getAll(){
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    List<FilterDao> toReturn = new ArrayList<>();
    com.squareup.sqldelight.SqlDelightStatement query = queries.queryAll();
    Cursor c = mSQLDB.rawQuery(query.statement, query.args);
    if(c != null) {
      try {
        while (c.moveToNext()) {

          toReturn.add(queries.cursorMapper().map(c));
        }

      } catch (Exception ex) {
        Logger.logWarning(FilterDao.class, ex.getMessage());
      } finally {
        c.close();
      }
    }

    return toReturn ;

  }

  // A missing key or a JSON null value is stored as SQL null.
  private static String getString(com.google.gson.JsonObject obj, String key){
    if(obj.get(key) == null || obj.get(key) instanceof com.google.gson.JsonNull){
      return null;
    }
    // getAsString throws on a nested object value, and the catch in saveFromJson turns that into a
    // logged warning.
    return obj.get(key).getAsString();
  }

  /**
   * Clears every row, the fixed entries included, and catches no SQL error.
   */
  public static void deleteAll(){
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    mSQLDB.execSQL("delete from filter");
  }


}
