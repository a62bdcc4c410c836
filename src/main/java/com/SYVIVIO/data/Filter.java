/*
 * Defines the filter category record of three text columns and the helpers around the filter
 * table. A query object selects every row, a mapper turns the current cursor row into a record
 * through the query's creator callback, and a builder collects column values into ContentValues
 * for inserts.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface Filter {
  String getCategory();

  String getImage();

  String getCategoryDesc();

  final class FilterQuery<T extends Filter> {
    public final FilterCreator<T> creator;

    public FilterQuery(FilterCreator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public FilterValues newValues() {
      // Copying from null leaves the builder empty, so callers set each column themselves.
      return new FilterValues(null);
    }

    public com.squareup.sqldelight.SqlDelightStatement queryAll() {
      // The mapper takes columns 0, 1 and 2 as category, image and description, so the table's
      // column order must match.
      String sql = "select * from filter";
      List<Object> args = new ArrayList<Object>();
      return new com.squareup.sqldelight.SqlDelightStatement(sql, args.toArray(new String[args.size()]),
          Collections.<String>singleton("filter"));
    }

    public FilterMapper<T> cursorMapper() {
      return new FilterMapper<T>(this);
    }
  }

  interface FilterCreator<T extends Filter> {
    T create(String category, String image, String categoryDesc);
  }

  final class FilterMapper<T extends Filter> {
    private final FilterQuery<T> creator;

    public FilterMapper(FilterQuery<T> creator) {
      this.creator = creator;
    }

    /**
     * Reads the current row only, and a SQL null in any column becomes a Java null.
     */
    public T map(Cursor cursor) {
      return creator.creator.create(cursor.isNull(0) ? null : cursor.getString(0),
          cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2));
    }
  }

  final class FilterValues {
    /**
     * Keys are the filter table's column names, and getValues hands out this instance itself.
     */
    protected final ContentValues values = new ContentValues();

    FilterValues(Filter copy) {
      if (copy != null) {
        setCategory(copy.getCategory());
        setImage(copy.getImage());
        setCategoryDesc(copy.getCategoryDesc());
      }
    }

    public ContentValues getValues() {
      return values;
    }

    /**
     * Setters overwrite any earlier value for the column and return this for chaining.
     */
    public FilterValues setCategory(String category) {
      values.put("category", category);
      return this;
    }

    public FilterValues setImage(String image) {
      values.put("image", image);
      return this;
    }

    public FilterValues setCategoryDesc(String categoryDesc) {
      values.put("categorydesc", categoryDesc);
      return this;
    }
  }
}
