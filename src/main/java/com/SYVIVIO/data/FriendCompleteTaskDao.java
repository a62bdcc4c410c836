/*
 * Saves the friends who completed a promotion, received as a JSON array, under one promotion id.
 * It reads them back for an id as FriendCompleteTaskDao objects built as
 * FriendCompleteTaskWrapper. The static query object supplies both the insert builder and the
 * filtered select.
 */
package com.SYVIVIO.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SYVIVIO.database.DatabaseManager;
import com.SYVIVIO.database.TableInserter;
import com.SYVIVIO.utilities.Logger;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class FriendCompleteTaskDao implements FriendCompleteTask {

  private static final FriendCompleteTaskQuery<FriendCompleteTaskDao> queries = new FriendCompleteTaskQuery<FriendCompleteTaskDao>(new FriendCompleteTaskCreator<FriendCompleteTaskDao>() {
    @Override
    public FriendCompleteTaskDao create(
        String promoId,
        String friendCustNo,
        String friendProfileImage
    ) {
      return new FriendCompleteTaskWrapper(promoId, friendCustNo, friendProfileImage);
    }
  });

  /**
   * The promoid argument is stored on every row, and the JSON supplies only the friend fields.
   * Those fields are read with get and getAsString directly, so a missing or JSON-null key throws,
   * ends the loop and leaves later elements unsaved.
   */
  public static void saveFromJson(com.google.gson.JsonArray jArray, String promoid){
    try {
      for (int i = 0; i < jArray.size(); i++) {

        com.google.gson.JsonObject obj = jArray.get(i).getAsJsonObject();

        TableInserter.insert("friendCompleteTask", queries.newValues()
            .setPromoId(promoid)
            .setFriendCustNo(obj.get("friendcustno").getAsString())
            .setFriendProfileImage(obj.get("friendprofileimage").getAsString())
            .getValues());
      }
    }catch (Exception ex){
      Logger.logWarning(FriendCompleteTaskDao.class, ex.getMessage());
    }
  }

  /**
   * Returns every row for the id in cursor order, an empty list when none match, or the rows
   * mapped before a failure. rawQuery sits outside the try, so its errors reach the caller.
   */
  public static List<FriendCompleteTaskDao> getByPromoId(String promoId){
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    List<FriendCompleteTaskDao> toReturn = new ArrayList<>();
    com.squareup.sqldelight.SqlDelightStatement query = queries.queryByPromoId(promoId);
    Cursor c = mSQLDB.rawQuery(query.statement, query.args);
    if(c != null) {
      try {
        while (c.moveToNext()) {

          toReturn.add(queries.cursorMapper().map(c));
        }

      } catch (Exception ex) {
        Logger.logWarning(FriendCompleteTaskDao.class, ex.getMessage());
      } finally {
        // Closing in finally covers both the normal path and the failing path.
        c.close();
      }
    }

    return toReturn ;

  }

  /**
   * Clears the table for every promotion at once, not for one id, and lets SQL errors propagate.
   */
  public static void deleteAll(){
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    mSQLDB.execSQL("delete from friendCompleteTask");
  }

}
