/*
 * Describes one merchant row as ten string getters and supplies the pieces that move it in and out
 * of the merchant table. MerchantSelector turns filter values into SqlDelightStatement objects,
 * which the record class passes to rawQuery as text and bind arguments. It also hands out
 * MerchantCursorMapper objects, and these turn each result row back into an instance through the
 * MerchantFactory the selector holds. MerchantBuilder goes the other way, collecting column values
 * in ContentValues for inserts and updates. The factory parameter list, the mapper's column
 * indexes and the builder keys all follow the same ten columns, so a column change has to be made
 * in each of them.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface Merchant {

    public static final class MerchantSelector<T extends Merchant> {
        public final MerchantFactory<T> creator;

        public MerchantSelector(MerchantFactory<T> creator) {
            this.creator = creator;
        }

        /**
         * Passes null as the copy source, so the builder starts with an empty ContentValues and
         * only the columns set afterwards are written.
         */
        @Deprecated public MerchantBuilder newBuilder() {
            return new MerchantBuilder(null);
        }

        /**
         * The statement has an empty argument array, and the singleton set names merchant as the
         * only table it touches.
         */
        public com.squareup.sqldelight.SqlDelightStatement selectAll() {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from merchant");
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("merchant"));
        }

        /**
         * Each mapperFor method returns a fresh mapper over this selector, and they are
         * interchangeable because all of them read columns 0 to 9 the same way.
         */
        public MerchantCursorMapper<T> mapperForAll() {
            return new MerchantCursorMapper<T>(this);
        }

        /**
         * A non-null value becomes the numbered placeholder ?1 and is bound as text, so "abc"
         * gives "select * from merchant where rewardslistingdesc !=?1" with args ["abc"]. A null
         * value is written as the SQL literal null instead. Because a comparison with NULL is
         * never true in SQLite, the query then returns no rows.
         */
        public com.squareup.sqldelight.SqlDelightStatement selectByRewardsListingDescNot(String rewardslistingdesc) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from merchant where rewardslistingdesc !=");
            if (rewardslistingdesc == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(rewardslistingdesc);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("merchant"));
        }

        public MerchantCursorMapper<T> mapperForListed() {
            return new MerchantCursorMapper<T>(this);
        }

        /**
         * Uses the same filter as selectByRewardsListingDescNot, with an ordering appended after
         * the placeholder. COLLATE NOCASE makes the name sort ignore ASCII letter case, so "apple"
         * and "Apple" sort together ahead of "Banana".
         */
        public com.squareup.sqldelight.SqlDelightStatement selectByRewardsListingDescNotSorted(String rewardslistingdesc) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from merchant where rewardslistingdesc !=");
            if (rewardslistingdesc == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(rewardslistingdesc);
            }
            _result_.append(" order by merchantname COLLATE NOCASE ASC");
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("merchant"));
        }

        public MerchantCursorMapper<T> mapperForUnlisted() {
            return new MerchantCursorMapper<T>(this);
        }

        public com.squareup.sqldelight.SqlDelightStatement selectAllSortedByName() {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from merchant order by merchantname COLLATE NOCASE ASC");
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("merchant"));
        }

        public MerchantCursorMapper<T> mapperForSorted() {
            return new MerchantCursorMapper<T>(this);
        }

        /**
         * Filters on categorydesc equality. A null category becomes "categorydesc = null", which
         * matches no row, so asking for rows with no category gives an empty result.
         */
        public com.squareup.sqldelight.SqlDelightStatement selectByCategory(String categorydesc) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from merchant where categorydesc = ");
            if (categorydesc == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(categorydesc);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("merchant"));
        }

        public MerchantCursorMapper<T> mapperForCategory() {
            return new MerchantCursorMapper<T>(this);
        }

        /**
         * The second placeholder is numbered from the count of arguments already added. With both
         * values non-null, the text ends "categorydesc = ?1 and rewardslistingdesc != ?2" with
         * args [category, listing]. With a null category it ends "= null and rewardslistingdesc !=
         * ?1" with the single argument [listing].
         */
        public com.squareup.sqldelight.SqlDelightStatement selectByCategoryAndRewardsListingDesc(String categorydesc, String rewardslistingdesc) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from merchant where categorydesc = ");
            if (categorydesc == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(categorydesc);
            }
            _result_.append(" and rewardslistingdesc != ");
            if (rewardslistingdesc == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(rewardslistingdesc);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("merchant"));
        }

        public MerchantCursorMapper<T> mapperForCategoryPair() {
            return new MerchantCursorMapper<T>(this);
        }
    }

    /**
     * Receives one row's values in table column order; the cursor mapper passes column 0 as the
     * first argument through column 9 as the last.
     */
    public interface MerchantFactory<T extends Merchant> {
        T create(String categorydesc, String category, String image, String coverpicture,
                String merchantname, String merchantid, String rewardsdesc,
                String rewardslistingdesc, String tel, String newmerchant);
    }

    public static final class MerchantCursorMapper<T extends Merchant> {
        private final MerchantSelector<T> selector;

        public MerchantCursorMapper(MerchantSelector<T> selector) {
            this.selector = selector;
        }

        /**
         * Reads by position, not by column name, so it relies on "select *" returning categorydesc
         * through newmerchant in the order the factory takes them. SQL NULL is passed on as Java
         * null, and every other value is read with getString.
         */
        public T fromCursor(Cursor cursor) {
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
                    cursor.isNull(9) ? null : cursor.getString(9));
        }
    }

    public abstract String getCategoryDesc();
    public abstract String getCategory();
    public abstract String getImage();
    public abstract String getCoverPicture();
    public abstract String getMerchantName();
    public abstract String getMerchantId();
    public abstract String getRewardsDesc();
    public abstract String getRewardsListingDesc();
    public abstract String getTel();
    public abstract String getNewMerchant();

    /**
     * Collects column-name keys and their values in a ContentValues. Each setter returns the
     * builder so calls can chain, and setting the same column twice keeps the last value.
     */
    public static final class MerchantBuilder {
        protected final ContentValues values;

        /**
         * With a non-null copy, all ten getters are read and stored, so the builder starts as a
         * full copy of that merchant, null fields included.
         */
        MerchantBuilder(Merchant copy) {
            values = new ContentValues();
            if (copy != null) {
                setCategoryDesc(copy.getCategoryDesc());
                setCategory(copy.getCategory());
                setImage(copy.getImage());
                setCoverPicture(copy.getCoverPicture());
                setMerchantName(copy.getMerchantName());
                setMerchantId(copy.getMerchantId());
                setRewardsDesc(copy.getRewardsDesc());
                setRewardsListingDesc(copy.getRewardsListingDesc());
                setTel(copy.getTel());
                setNewMerchant(copy.getNewMerchant());
            }
        }

        /**
         * Returns the builder's own ContentValues rather than a copy, so setters called afterwards
         * still change what the caller holds.
         */
        public ContentValues getValues() {
            return values;
        }

        public MerchantBuilder setCategoryDesc(String categoryDesc) {
            // A null argument is still stored under its key, so the column is written as NULL
            // rather than left out of the insert or update.
            values.put("categorydesc", categoryDesc);
            return this;
        }

        public MerchantBuilder setCategory(String category) {
            values.put("category", category);
            return this;
        }

        public MerchantBuilder setImage(String image) {
            values.put("image", image);
            return this;
        }

        public MerchantBuilder setCoverPicture(String coverPicture) {
            values.put("coverpicture", coverPicture);
            return this;
        }

        public MerchantBuilder setMerchantName(String merchantName) {
            values.put("merchantname", merchantName);
            return this;
        }

        public MerchantBuilder setMerchantId(String merchantId) {
            values.put("merchantid", merchantId);
            return this;
        }

        public MerchantBuilder setRewardsDesc(String rewardsDesc) {
            values.put("rewardsdesc", rewardsDesc);
            return this;
        }

        public MerchantBuilder setRewardsListingDesc(String rewardsListingDesc) {
            values.put("rewardslistingdesc", rewardsListingDesc);
            return this;
        }

        public MerchantBuilder setTel(String tel) {
            values.put("tel", tel);
            return this;
        }

        public MerchantBuilder setNewMerchant(String newMerchant) {
            values.put("newmerchant", newMerchant);
            return this;
        }
    }
}
