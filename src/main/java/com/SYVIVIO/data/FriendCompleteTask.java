/*
 * Describes the record of a friend who completed a promotion: a promotion id, a friend customer
 * number and a profile image, all text. The query object builds a select filtered by promotion id
 * and gives out a mapper. That mapper passes the current cursor row, by column position, to the
 * creator the query was built with. A values builder gathers column values into ContentValues for
 * inserts.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface FriendCompleteTask {
  String getPromoId();

  String getFriendCustNo();

  String getFriendProfileImage();

  final class FriendCompleteTaskQuery<T extends FriendCompleteTask> {
    public final FriendCompleteTaskCreator<T> creator;

    public FriendCompleteTaskQuery(FriendCompleteTaskCreator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public FriendCompleteTaskValues newValues() {
      // Copying from null leaves every column unset.
      return new FriendCompleteTaskValues(null);
    }

    public com.squareup.sqldelight.SqlDelightStatement queryByPromoId(String promoId) {
      List<Object> args = new ArrayList<Object>();
      StringBuilder sql = new StringBuilder();
      // The DAO stores many rows under one promotion id, so this statement can match several rows.
      sql.append("select * from friendCompleteTask where promoid = ");
      // A null id is written as the literal null and binds no argument, leaving args empty.
      if (promoId == null) {
        sql.append("null");
      } else {
        // bound as the first positional parameter
        sql.append('?').append(1);
        args.add(promoId);
      }
      // The argument array holds zero or one entry, matching the number of placeholders.
      return new com.squareup.sqldelight.SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]),
          Collections.<String>singleton("friendCompleteTask"));
    }

    public FriendCompleteTaskMapper<T> cursorMapper() {
      return new FriendCompleteTaskMapper<T>(this);
    }
  }

  interface FriendCompleteTaskCreator<T extends FriendCompleteTask> {
    T create(
        String promoId,
        String friendCustNo,
        String friendProfileImage
    );
  }

  final class FriendCompleteTaskMapper<T extends FriendCompleteTask> {
    private final FriendCompleteTaskQuery<T> creator;

    public FriendCompleteTaskMapper(FriendCompleteTaskQuery<T> creator) {
      this.creator = creator;
    }

    /**
     * Maps columns 0 to 2 of the current row to promotion id, customer number and image, which
     * depends on the table's column order. SQL nulls become Java nulls.
     */
    public T map(Cursor cursor) {
      return creator.creator.create(cursor.isNull(0) ? null : cursor.getString(0),
          cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2));
    }
  }

  final class FriendCompleteTaskValues {
    /**
     * Holds only the columns set so far, and getValues returns this same object.
     */
    protected final ContentValues values = new ContentValues();

    FriendCompleteTaskValues(FriendCompleteTask copy) {
      if (copy != null) {
        setPromoId(copy.getPromoId());
        setFriendCustNo(copy.getFriendCustNo());
        setFriendProfileImage(copy.getFriendProfileImage());
      }
    }

    public ContentValues getValues() {
      return values;
    }

    /**
     * Each setter replaces the column's earlier value and returns this, so calls chain.
     */
    public FriendCompleteTaskValues setPromoId(String promoId) {
      values.put("promoid", promoId);
      return this;
    }

    public FriendCompleteTaskValues setFriendCustNo(String friendCustNo) {
      values.put("friendcustno", friendCustNo);
      return this;
    }

    public FriendCompleteTaskValues setFriendProfileImage(String friendProfileImage) {
      values.put("friendprofileimage", friendProfileImage);
      return this;
    }
  }
}
