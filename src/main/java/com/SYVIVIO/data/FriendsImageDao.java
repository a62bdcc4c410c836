/*
 * Copies a list of FriendEntry objects into the friendsImages table and reads all rows back as
 * FriendsImageDao objects built as FriendsImagesWrapper. One static query object serves as the
 * insert builder, the select and the cursor mapper.
 */
package com.SYVIVIO.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SYVIVIO.database.DatabaseManager;
import com.SYVIVIO.database.TableInserter;
import com.SYVIVIO.request.FriendEntry;
import com.SYVIVIO.utilities.Logger;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class FriendsImageDao implements FriendsImage {

  private static final FriendsImageQuery<FriendsImageDao> queries = new FriendsImageQuery<FriendsImageDao>(new FriendsImageCreator<FriendsImageDao>() {
    @Override
    public FriendsImageDao create(
        String rn,
        String friendCustNo,
        String friendProfileImage
    ) {
      return new FriendsImagesWrapper(rn, friendCustNo, friendProfileImage);
    }
  });

  /**
   * Inserts one row per entry in list order, copying the entry's getters as they are, nulls
   * included. A null list or a failing insert is logged and stops the loop, so the entries after
   * it are not saved.
   */
  public static void saveFromList(ArrayList<FriendEntry> arrayList) {

    try {
      for (int i = 0; i < arrayList.size(); i++) {

        FriendEntry entry = arrayList.get(i);

        // A fresh builder for each entry keeps columns from leaking between rows.
        TableInserter.insert("friendsImages", queries.newValues()
            .setRn(entry.getRn())
            .setFriendCustNo(entry.getFriendCustNo())
            .setFriendProfileImage(entry.getFriendProfileImage())
            .getValues());
      }
    } catch (Exception ex) {
      Logger.logWarning(FriendsImageDao.class, ex.getMessage());
    }

  }

  /**
   * Returns rows in cursor order, an empty list for an empty table, or the rows read before a
   * mapping failure. rawQuery itself is outside the try.
   */
  public static List<FriendsImageDao> getAll() {
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    List<FriendsImageDao> toReturn = new ArrayList<>();
    com.squareup.sqldelight.SqlDelightStatement query = queries.queryAll();
    Cursor c = mSQLDB.rawQuery(query.statement, query.args);
    if (c != null) {
      try {
        while (c.moveToNext()) {

          toReturn.add(queries.cursorMapper().map(c));
        }

      } catch (Exception ex) {
        Logger.logWarning(FriendsImageDao.class, ex.getMessage());
      } finally {
        c.close();
      }
    }

    return toReturn;

  }

  /**
   * Clears every row, and unlike the save and read methods it catches nothing.
   */
  public static void deleteAll() {
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    mSQLDB.execSQL("delete from friendsImages");
  }


}
