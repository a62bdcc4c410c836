/*
 * Describes one outlet row as eight string getters and supplies the parts that move it in and out
 * of the outlet table. OutletSelector builds the select-by-merchant and delete-by-merchant
 * statements. It also hands out OutletCursorMapper objects, which rebuild rows through the
 * OutletFactory it holds. OutletBuilder gathers column values in ContentValues for inserts. Two
 * getters differ from their column names: getPhone holds tel and getAddress holds details.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface Outlet {

    public static final class OutletSelector<T extends Outlet> {
        public final OutletFactory<T> creator;

        public OutletSelector(OutletFactory<T> creator) {
            this.creator = creator;
        }

        @Deprecated public OutletBuilder newBuilder() {
            return new OutletBuilder(null);
        }

        /**
         * A non-null merchant id is bound as ?1, so "m1" gives "select * from outlet where
         * merchantid = ?1" with args ["m1"]. A null id becomes the literal "= null" and matches no
         * rows.
         */
        public com.squareup.sqldelight.SqlDelightStatement selectByMerchantId(String merchantid) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from outlet where merchantid = ");
            if (merchantid == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(merchantid);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("outlet"));
        }

        public OutletCursorMapper<T> mapper() {
            return new OutletCursorMapper<T>(this);
        }

        /**
         * Builds a delete statement, not a select, and the rows only go once it is executed;
         * OutletRecord does that by stepping a rawQuery cursor. A null id deletes nothing, since
         * "merchantid =null" is never true.
         */
        @Deprecated public com.squareup.sqldelight.SqlDelightStatement deleteByMerchantId(String merchantid) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("delete from outlet where merchantid =");
            if (merchantid == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(merchantid);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("outlet"));
        }
    }

    public interface OutletFactory<T extends Outlet> {
        /**
         * Parameters follow table column order; the cursor mapper passes column 0 as outletid
         * through column 7 as details.
         */
        T create(String outletid, String merchantid, String title, String longitude, String latitude, String tel, String publisheddate, String details);
    }

    public static final class OutletCursorMapper<T extends Outlet> {
        private final OutletSelector<T> selector;

        public OutletCursorMapper(OutletSelector<T> selector) {
            this.selector = selector;
        }

        /**
         * Reads columns by position, so "select *" must return outletid, merchantid, title,
         * longitude, latitude, tel, publisheddate and details in that order. SQL NULL becomes Java
         * null.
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
                    cursor.isNull(7) ? null : cursor.getString(7));
        }
    }

    public abstract String getOutletId();
    public abstract String getMerchantId();
    public abstract String getTitle();
    public abstract String getLongitude();
    public abstract String getLatitude();
    public abstract String getPhone();
    public abstract String getPublishedDate();
    public abstract String getAddress();

    public static final class OutletBuilder {
        protected final ContentValues values;

        /**
         * Copies all eight getters into the new values, storing getPhone under "tel" and
         * getAddress under "details", the column names the mapper reads back.
         */
        OutletBuilder(Outlet copy) {
            values = new ContentValues();
            if (copy != null) {
                setOutletId(copy.getOutletId());
                setMerchantId(copy.getMerchantId());
                setTitle(copy.getTitle());
                setLongitude(copy.getLongitude());
                setLatitude(copy.getLatitude());
                setTel(copy.getPhone());
                setPublishedDate(copy.getPublishedDate());
                setDetails(copy.getAddress());
            }
        }

        /**
         * Hands out the builder's own ContentValues, so later setter calls still change it.
         */
        public ContentValues getValues() {
            return values;
        }

        public OutletBuilder setOutletId(String outletId) {
            values.put("outletid", outletId);
            return this;
        }

        public OutletBuilder setMerchantId(String merchantId) {
            values.put("merchantid", merchantId);
            return this;
        }

        public OutletBuilder setTitle(String title) {
            values.put("title", title);
            return this;
        }

        public OutletBuilder setLongitude(String longitude) {
            values.put("longitude", longitude);
            return this;
        }

        public OutletBuilder setLatitude(String latitude) {
            values.put("latitude", latitude);
            return this;
        }

        /**
         * Keys are the table column names, and a null value is stored as a key with null, so the
         * column is written as NULL.
         */
        public OutletBuilder setTel(String tel) {
            values.put("tel", tel);
            return this;
        }

        public OutletBuilder setPublishedDate(String publishedDate) {
            values.put("publisheddate", publishedDate);
            return this;
        }

        public OutletBuilder setDetails(String details) {
            values.put("details", details);
            return this;
        }
    }
}
