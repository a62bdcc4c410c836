/*
 * Describes a featured promotion as nine text fields and moves it between SQLite and Java objects.
 * A query object holds a creator callback. It builds statements that read the featuredPromotion
 * table for one id or for every row. It also hands out mappers that read a cursor row by column
 * position and pass the nine values to that creator. A separate builder collects column names and
 * values into ContentValues for inserts.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface FeaturedPromotion {
  String getPromoId();

  String getMerchantName();

  String getImage();

  String getCoverPicture();

  String getPromoType();

  String getRewardsListingDesc();

  String getStartDate();

  String getEndDate();

  String getNewPromo();

  /**
   * Reads and writes share this object, and the creator it holds decides which concrete type each
   * mapped row becomes.
   */
  final class FeaturedPromotionQuery<T extends FeaturedPromotion> {
    public final FeaturedPromotionCreator<T> creator;

    public FeaturedPromotionQuery(FeaturedPromotionCreator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public FeaturedPromotionValues newValues() {
      // Copying from null skips every setter, so the builder starts with no columns set.
      return new FeaturedPromotionValues(null);
    }

    public com.squareup.sqldelight.SqlDelightStatement queryByPromoId(String promoId) {
      List<Object> args = new ArrayList<Object>();
      StringBuilder sql = new StringBuilder();
      // The mapper reads the columns of select * by position 0 to 8, so the table's column order
      // must match the creator's parameter order.
      sql.append("select * from featuredPromotion where featuredPromotion.promoid = ");
      // A null id is written into the SQL text as the word null and binds no argument, so args
      // stays empty.
      if (promoId == null) {
        sql.append("null");
      } else {
        // bound as the first positional parameter
        sql.append('?').append(1);
        args.add(promoId);
      }
      // The argument list is turned into the String array that rawQuery takes, and the singleton
      // names the one table read.
      return new com.squareup.sqldelight.SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]),
          Collections.<String>singleton("featuredPromotion"));
    }

    public com.squareup.sqldelight.SqlDelightStatement queryAll() {
      String sql = "select * from featuredPromotion";
      List<Object> args = new ArrayList<Object>();
      return new com.squareup.sqldelight.SqlDelightStatement(sql, args.toArray(new String[args.size()]),
          Collections.<String>singleton("featuredPromotion"));
    }

    /**
     * Each call returns a new mapper over this same query, and a mapper keeps no cursor state
     * between rows.
     */
    public FeaturedPromotionMapper<T> cursorMapper() {
      return new FeaturedPromotionMapper<T>(this);
    }

    /**
     * Builds exactly the same mapper as cursorMapper.
     */
    public FeaturedPromotionMapper<T> cursorMapperForAll() {
      return new FeaturedPromotionMapper<T>(this);
    }
  }

  interface FeaturedPromotionCreator<T extends FeaturedPromotion> {
    T create(
        String promoId,
        String merchantName,
        String image,
        String coverPicture,
        String promoType,
        String rewardsListingDesc,
        String startDate,
        String endDate,
        String newPromo
    );
  }

  final class FeaturedPromotionMapper<T extends FeaturedPromotion> {
    /**
     * Holds the query object, and map reaches the creator through its creator field.
     */
    private final FeaturedPromotionQuery<T> creator;

    public FeaturedPromotionMapper(FeaturedPromotionQuery<T> creator) {
      this.creator = creator;
    }

    /**
     * Reads only the cursor's current row, so the caller moves the cursor. Each column is checked
     * with isNull so that a SQL null always reaches the creator as a Java null.
     */
    public T map(Cursor cursor) {
      return creator.creator.create(
          cursor.isNull(0) ? null : cursor.getString(0),
          cursor.isNull(1) ? null : cursor.getString(1),
          cursor.isNull(2) ? null : cursor.getString(2),
          cursor.isNull(3) ? null : cursor.getString(3),
          cursor.isNull(4) ? null : cursor.getString(4),
          cursor.isNull(5) ? null : cursor.getString(5),
          cursor.isNull(6) ? null : cursor.getString(6),
          cursor.isNull(7) ? null : cursor.getString(7),
          cursor.isNull(8) ? null : cursor.getString(8)
      );
    }
  }

  final class FeaturedPromotionValues {
    /**
     * Keys are the lowercase column names, and getValues returns this same instance.
     */
    protected final ContentValues values = new ContentValues();

    /**
     * With a non-null record, all nine getters are copied in, nulls included.
     */
    FeaturedPromotionValues(FeaturedPromotion copy) {
      if (copy != null) {
        setPromoId(copy.getPromoId());
        setMerchantName(copy.getMerchantName());
        setImage(copy.getImage());
        setCoverPicture(copy.getCoverPicture());
        setPromoType(copy.getPromoType());
        setRewardsListingDesc(copy.getRewardsListingDesc());
        setStartDate(copy.getStartDate());
        setEndDate(copy.getEndDate());
        setNewPromo(copy.getNewPromo());
      }
    }

    public ContentValues getValues() {
      return values;
    }

    /**
     * Each setter overwrites any earlier value for its column and returns this, so calls chain and
     * end in getValues.
     */
    public FeaturedPromotionValues setPromoId(String promoId) {
      values.put("promoid", promoId);
      return this;
    }

    public FeaturedPromotionValues setMerchantName(String merchantName) {
      values.put("merchantname", merchantName);
      return this;
    }

    public FeaturedPromotionValues setImage(String image) {
      values.put("image", image);
      return this;
    }

    public FeaturedPromotionValues setCoverPicture(String coverPicture) {
      values.put("coverpicture", coverPicture);
      return this;
    }

    public FeaturedPromotionValues setPromoType(String promoType) {
      values.put("promotype", promoType);
      return this;
    }

    public FeaturedPromotionValues setRewardsListingDesc(String rewardsListingDesc) {
      values.put("rewardslistingdesc", rewardsListingDesc);
      return this;
    }

    public FeaturedPromotionValues setStartDate(String startDate) {
      values.put("startdate", startDate);
      return this;
    }

    public FeaturedPromotionValues setEndDate(String endDate) {
      values.put("enddate", endDate);
      return this;
    }

    public FeaturedPromotionValues setNewPromo(String newPromo) {
      values.put("newpromo", newPromo);
      return this;
    }
  }
}
