/*
 * Describes a friend image record, with rn, customer number and image as text, and the helpers for
 * the friendsImages table. A query object selects every row. A mapper builds a record from the
 * current cursor row through the query's creator, and a builder fills ContentValues for inserts.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface FriendsImage {
  String getRn();

  String getFriendCustNo();

  String getFriendProfileImage();

  /**
   * The creator passed here fixes the concrete type that every mapped row becomes.
   */
  final class FriendsImageQuery<T extends FriendsImage> {
    public final FriendsImageCreator<T> creator;

    public FriendsImageQuery(FriendsImageCreator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public FriendsImageValues newValues() {
      // Copying from null leaves every column unset.
      return new FriendsImageValues(null);
    }

    public com.squareup.sqldelight.SqlDelightStatement queryAll() {
      // The mapper reads the columns by position 0 to 2, so their order in friendsImages must stay
      // rn, customer number, image.
      String sql = "select * from friendsImages";
      List<Object> args = new ArrayList<Object>();
      return new com.squareup.sqldelight.SqlDelightStatement(sql, args.toArray(new String[args.size()]),
          Collections.<String>singleton("friendsImages"));
    }

    public FriendsImageMapper<T> cursorMapper() {
      return new FriendsImageMapper<T>(this);
    }
  }

  interface FriendsImageCreator<T extends FriendsImage> {
    T create(String rn, String friendCustNo, String friendProfileImage);
  }

  final class FriendsImageMapper<T extends FriendsImage> {
    private final FriendsImageQuery<T> creator;

    public FriendsImageMapper(FriendsImageQuery<T> creator) {
      this.creator = creator;
    }

    /**
     * Works on the cursor's current row, so moving the cursor is the caller's job. A SQL null in
     * any column comes back as null.
     */
    public T map(Cursor cursor) {
      return creator.creator.create(cursor.isNull(0) ? null : cursor.getString(0),
          cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2));
    }
  }

  final class FriendsImageValues {
    /**
     * getValues returns this object itself, so later setter calls also change what an earlier
     * caller holds.
     */
    protected final ContentValues values = new ContentValues();

    FriendsImageValues(FriendsImage copy) {
      if (copy != null) {
        setRn(copy.getRn());
        setFriendCustNo(copy.getFriendCustNo());
        setFriendProfileImage(copy.getFriendProfileImage());
      }
    }

    public ContentValues getValues() {
      return values;
    }

    /**
     * Setters replace the column's earlier value and return this, so they chain.
     */
    public FriendsImageValues setRn(String rn) {
      values.put("rn", rn);
      return this;
    }

    public FriendsImageValues setFriendCustNo(String friendCustNo) {
      values.put("friendcustno", friendCustNo);
      return this;
    }

    public FriendsImageValues setFriendProfileImage(String friendProfileImage) {
      values.put("friendprofileimage", friendProfileImage);
      return this;
    }
  }
}
