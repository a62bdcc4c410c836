/*
 * Stores featured promotions received as JSON in the featuredPromotion table and reads them back
 * as FeaturedPromotionDao objects. One static query object is shared by every method. Inserts go
 * through its values builder and TableInserter, and reads go through its statements and cursor
 * mapper on the database from DatabaseManager. Errors in the insert loop or while walking a cursor
 * are logged and swallowed.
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
public abstract class FeaturedPromotionDao implements FeaturedPromotion {

  /**
   * Every row this class reads is built here as a FeaturedPromotionWrapper.
   */
  private static final FeaturedPromotionQuery<FeaturedPromotionDao> queries = new FeaturedPromotionQuery<FeaturedPromotionDao>(new FeaturedPromotionCreator<FeaturedPromotionDao>() {
    @Override
    public FeaturedPromotionDao create(
            String promoId,
            String merchantName,
            String image,
            String coverPicture,
            String promoType,
            String rewardsListingDesc,
            String startDate,
            String endDate,
            String newPromo
    ) {
      return new FeaturedPromotionWrapper(promoId, merchantName, image, coverPicture, promoType, rewardsListingDesc, startDate, endDate, newPromo);
    }
  });

  /**
   * Inserts one row per array element and reads each column from the key of the same name. The
   * first element that throws, for example one that is not a JSON object, ends the loop and skips
   * the elements after it.
   */
  public static void saveFromJson(com.google.gson.JsonArray jArray){
      try {
          for (int i = 0; i < jArray.size(); i++) {

              com.google.gson.JsonObject obj = jArray.get(i).getAsJsonObject();

              // A fresh builder for each element keeps values from carrying over from the previous
              // one.
              TableInserter.insert("featuredPromotion", queries.newValues()
                      .setPromoId(getString(obj, "promoid"))
                      .setMerchantName(getString(obj, "merchantname"))
                      .setImage(getString(obj, "image"))
                      .setCoverPicture(getString(obj, "coverpicture"))
                      .setPromoType(getString(obj, "promotype"))
                      .setRewardsListingDesc(getString(obj, "rewardslistingdesc"))
                      .setStartDate(getString(obj, "startdate"))
                      .setEndDate(getString(obj, "enddate"))
                      .setNewPromo(getString(obj, "newpromo"))
                      .getValues());
          }
      }catch (Exception ex){
          Logger.logWarning(FeaturedPromotionDao.class, ex.getMessage());
      }
  }

  /**
   * Walks every matching row and keeps the last one mapped, so with duplicate ids the row the
   * cursor returns last wins. No match, or a failure on the first row, returns null.
   */
  public static FeaturedPromotionDao getByPromoId(String promoId){
    FeaturedPromotionDao toReturn = null ;
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    com.squareup.sqldelight.SqlDelightStatement query = queries.queryByPromoId(promoId);
    // The query runs outside the try block, so an exception from rawQuery reaches the caller.
    Cursor c = mSQLDB.rawQuery(query.statement, query.args);
    if(c != null) {
      try {

        while (c.moveToNext()) {

          toReturn = queries.cursorMapper().map(c);
        }

      } catch (Exception ex) {
        Logger.logWarning(FeaturedPromotionDao.class, ex.getMessage());
      } finally {
        // The cursor is closed in finally, so it is released after a mapping failure too.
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
    // getAsString throws for a nested object value, and in saveFromJson that ends the insert loop.
    return obj.get(key).getAsString();
  }

  /**
   * Returns rows in cursor order. An empty table gives an empty list, and a mapping failure
   * returns the rows mapped so far.
   */
  public static List<FeaturedPromotionDao> getAll(){
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    List<FeaturedPromotionDao> toReturn = new ArrayList<>();
    com.squareup.sqldelight.SqlDelightStatement query = queries.queryAll();
    Cursor c = mSQLDB.rawQuery(query.statement, query.args);
    if(c != null) {
      try {
        while (c.moveToNext()) {

          toReturn.add(queries.cursorMapperForAll().map(c));
        }

      } catch (Exception ex) {
        Logger.logWarning(FeaturedPromotionDao.class, ex.getMessage());
      } finally {
        c.close();
      }
    }

    return toReturn ;

  }

  /**
   * Removes every row with no condition, and with no try block, so SQL errors propagate.
   */
  public static void deleteAll(){
    SQLiteDatabase mSQLDB = DatabaseManager.getInstance().openDatabase();
    mSQLDB.execSQL("delete from featuredPromotion");
  }

}
