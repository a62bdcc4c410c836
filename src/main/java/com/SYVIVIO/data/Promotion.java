/*
 * Describes one row of the promotion table and the pieces that move rows in and out of SQLite.
 * PromotionSelector holds a factory and builds select statements with bound arguments. Each mapper
 * reads the cursor's current row and passes its 21 columns to that factory to make a T.
 * PromotionBuilder goes the other way, collecting column values into ContentValues. Selector,
 * mapper and factory share the type T, so one factory decides the concrete class that every query
 * returns.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row type for the promotion table, with query, mapping and insert helpers built like Merchant's.
 */
public interface Promotion {

    /**
     * Holds the factory used by every mapper it hands out, so one selector serves all the
     * promotion queries.
     */
    public static final class PromotionSelector<T extends Promotion> {
        public final PromotionFactory<T> creator;

        public PromotionSelector(PromotionFactory<T> creator) {
            this.creator = creator;
        }

        /**
         * Returns a new, empty builder on each call, with no link kept to this selector.
         */
        @Deprecated public PromotionBuilder newBuilder() {
            return new PromotionBuilder();
        }

        public com.squareup.sqldelight.SqlDelightStatement selectAll() {
            // No arguments are bound, and the one-element table set names the table that the
            // statement reads.
            return new com.squareup.sqldelight.SqlDelightStatement("select * from promotion", new String[0], Collections.singleton("promotion"));
        }

        public PromotionCursorMapper<T> mapperForAll() {
            // All three mapper methods return the same kind of mapper, since every query selects
            // all columns in table order.
            return new PromotionCursorMapper<T>(this);
        }

        /**
         * A null promoid is written as "= null", which matches no rows; otherwise it binds as ?1.
         */
        public com.squareup.sqldelight.SqlDelightStatement selectById(String promoid) {
            // Arguments are collected as the SQL is built, and each placeholder is numbered from
            // the list size, so the first one is ?1.
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from promotion where promoid = ");
            if (promoid == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(promoid);
            }
            // The argument array is empty when promoid is null and holds one string otherwise.
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("promotion"));
        }

        public PromotionCursorMapper<T> mapperForSingle() {
            return new PromotionCursorMapper<T>(this);
        }

        /**
         * Category is "WHP" (hottest) or "RP" (recommended). A null category matches no rows.
         */
        public com.squareup.sqldelight.SqlDelightStatement selectByCategory(String category) {
            // Built the same way as selectById, with category as the only possible argument.
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from promotion where category = ");
            if (category == null) {
                _result_.append("null");
            } else {
                // Example: selectByCategory("WHP") gives "select * from promotion where category =
                // ?1" with the argument "WHP".
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(category);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("promotion"));
        }

        public PromotionCursorMapper<T> mapperForCategory() {
            return new PromotionCursorMapper<T>(this);
        }
    }

    /**
     * The parameter order is the column order the mapper reads: promoid is column 0 and completion
     * is column 20.
     */
    public interface PromotionFactory<T extends Promotion> {
        T create(String promoid, String save, String category, String promotype,
                String coverpicture, String details, String merchantname, String pointtype,
                String startdate, String termandcond, String actiontype, String ruletype,
                String rewardsdesc, String enddate, String maximumcount, String remainingcount,
                String newpromo, String tel, String rewardslistingdesc, String friendscount,
                String completion);
    }

    /**
     * Reads by position, so the promotion table's columns must be in the order of the factory
     * parameters. SQL NULL becomes Java null.
     */
    public static final class PromotionCursorMapper<T extends Promotion> {
        private final PromotionSelector<T> selector;

        public PromotionCursorMapper(PromotionSelector<T> selector) {
            this.selector = selector;
        }

        public T fromCursor(Cursor cursor) {
            // Each column is checked with isNull first, because getString on a NULL value is not
            // guaranteed to return null on every Cursor. Every value, counts and dates included,
            // is read as text.
            return selector.creator.create(
                    cursor.isNull(0) ? null : cursor.getString(0),
                    cursor.isNull(1) ? null : cursor.getString(1),
                    cursor.isNull(2) ? null : cursor.getString(2),
                    cursor.isNull(3) ? null : cursor.getString(3),
                    cursor.isNull(4) ? null : cursor.getString(4),
                    cursor.isNull(5) ? null : cursor.getString(5),
                    cursor.isNull(6) ? null : cursor.getString(6),
                    cursor.isNull(7) ? null : cursor.getString(7),
                    cursor.isNull(8) ? null : cursor.getString(8),
                    cursor.isNull(9) ? null : cursor.getString(9),
                    cursor.isNull(10) ? null : cursor.getString(10),
                    cursor.isNull(11) ? null : cursor.getString(11),
                    cursor.isNull(12) ? null : cursor.getString(12),
                    cursor.isNull(13) ? null : cursor.getString(13),
                    cursor.isNull(14) ? null : cursor.getString(14),
                    cursor.isNull(15) ? null : cursor.getString(15),
                    cursor.isNull(16) ? null : cursor.getString(16),
                    cursor.isNull(17) ? null : cursor.getString(17),
                    cursor.isNull(18) ? null : cursor.getString(18),
                    cursor.isNull(19) ? null : cursor.getString(19),
                    cursor.isNull(20) ? null : cursor.getString(20));
        }
    }

    /**
     * Every field is a String, counts and dates included, so callers parse them; getMaximumcount,
     * for example, may return "10" or null.
     */
    public abstract String getPromoid();
    public abstract String getSave();
    public abstract String getCategory();
    public abstract String getPromotype();
    public abstract String getCoverpicture();
    public abstract String getDetails();
    public abstract String getMerchantname();
    public abstract String getPointtype();
    public abstract String getStartdate();
    public abstract String getTermandcond();
    public abstract String getActiontype();
    public abstract String getRuletype();
    public abstract String getRewardsdesc();
    public abstract String getEnddate();
    public abstract String getMaximumcount();
    public abstract String getRemainingcount();
    public abstract String getNewpromo();
    public abstract String getTel();
    public abstract String getRewardslistingdesc();
    public abstract String getFriendscount();
    public abstract String getCompletion();

    /**
     * Values are keyed by column name. A null argument stores an explicit NULL.
     */
    public static final class PromotionBuilder {
        /**
         * getValues returns this instance rather than a copy, so later setter calls change what a
         * caller already holds.
         */
        protected final ContentValues values = new ContentValues();

        public ContentValues getValues() {
            return values;
        }

        public PromotionBuilder setPromoid(String promoid) {
            // Calling a setter again for the same column replaces the earlier value. Columns never
            // set are left out of the values, so an insert leaves them to the table's default.
            values.put("promoid", promoid);
            return this;
        }

        public PromotionBuilder setSave(String save) {
            values.put("save", save);
            return this;
        }

        public PromotionBuilder setCategory(String category) {
            values.put("category", category);
            return this;
        }

        public PromotionBuilder setPromotype(String promotype) {
            values.put("promotype", promotype);
            return this;
        }

        public PromotionBuilder setCoverpicture(String coverpicture) {
            values.put("coverpicture", coverpicture);
            return this;
        }

        public PromotionBuilder setDetails(String details) {
            values.put("details", details);
            return this;
        }

        public PromotionBuilder setMerchantname(String merchantname) {
            values.put("merchantname", merchantname);
            return this;
        }

        public PromotionBuilder setPointtype(String pointtype) {
            values.put("pointtype", pointtype);
            return this;
        }

        public PromotionBuilder setStartdate(String startdate) {
            values.put("startdate", startdate);
            return this;
        }

        public PromotionBuilder setTermandcond(String termandcond) {
            values.put("termandcond", termandcond);
            return this;
        }

        public PromotionBuilder setActiontype(String actiontype) {
            values.put("actiontype", actiontype);
            return this;
        }

        public PromotionBuilder setRuletype(String ruletype) {
            values.put("ruletype", ruletype);
            return this;
        }

        public PromotionBuilder setRewardsdesc(String rewardsdesc) {
            values.put("rewardsdesc", rewardsdesc);
            return this;
        }

        public PromotionBuilder setEnddate(String enddate) {
            values.put("enddate", enddate);
            return this;
        }

        public PromotionBuilder setMaximumcount(String maximumcount) {
            values.put("maximumcount", maximumcount);
            return this;
        }

        public PromotionBuilder setRemainingcount(String remainingcount) {
            values.put("remainingcount", remainingcount);
            return this;
        }

        public PromotionBuilder setNewpromo(String newpromo) {
            values.put("newpromo", newpromo);
            return this;
        }

        public PromotionBuilder setTel(String tel) {
            values.put("tel", tel);
            return this;
        }

        public PromotionBuilder setRewardslistingdesc(String rewardslistingdesc) {
            values.put("rewardslistingdesc", rewardslistingdesc);
            return this;
        }

        public PromotionBuilder setFriendscount(String friendscount) {
            values.put("friendscount", friendscount);
            return this;
        }

        public PromotionBuilder setCompletion(String completion) {
            // Each setter returns the builder so calls chain, as in new
            // PromotionBuilder().setPromoid(id).setCategory("RP").getValues().
            values.put("completion", completion);
            return this;
        }
    }
}
