/*
 * Describes one task row as six string getters and supplies the pieces for reading and writing the
 * task table. TaskSelector builds select-by-promotion and delete-by-promotion statements. It also
 * hands out TaskCursorMapper objects, which rebuild rows through the TaskFactory it holds.
 * TaskBuilder gathers column values in ContentValues for inserts.
 */
package com.SYVIVIO.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface Task {

    public static final class TaskSelector<T extends Task> {
        public final TaskFactory<T> creator;

        public TaskSelector(TaskFactory<T> creator) {
            this.creator = creator;
        }

        /**
         * Starts from an empty ContentValues because no copy source is given, so only the columns
         * set afterwards are written.
         */
        @Deprecated public TaskBuilder newBuilder() {
            return new TaskBuilder(null);
        }

        /**
         * A non-null id becomes ?1 with the id as its only argument, as in "select * from task
         * where promoid = ?1" with ["p1"]. Null becomes "= null", which matches no rows.
         */
        public com.squareup.sqldelight.SqlDelightStatement selectByPromoId(String promoid) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("select * from task where promoid = ");
            if (promoid == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(promoid);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("task"));
        }

        public TaskCursorMapper<T> mapper() {
            return new TaskCursorMapper<T>(this);
        }

        /**
         * Only builds the delete statement; running it is left to the caller. A null id deletes
         * nothing, because the comparison with NULL is never true.
         */
        @Deprecated public com.squareup.sqldelight.SqlDelightStatement deleteByPromoId(String promoid) {
            List<String> _bindArgs_ = new ArrayList<String>();
            StringBuilder _result_ = new StringBuilder();
            _result_.append("delete from task where promoid = ");
            if (promoid == null) {
                _result_.append("null");
            } else {
                _result_.append('?').append(_bindArgs_.size() + 1);
                _bindArgs_.add(promoid);
            }
            return new com.squareup.sqldelight.SqlDelightStatement(_result_.toString(), _bindArgs_.toArray(new String[_bindArgs_.size()]), Collections.singleton("task"));
        }
    }

    public interface TaskFactory<T extends Task> {
        /**
         * Parameter order is column order: the mapper passes column 0 as taskid through column 5
         * as title.
         */
        T create(String taskid, String promoid, String tasktype, String details, String completion, String title);
    }

    public static final class TaskCursorMapper<T extends Task> {
        private final TaskSelector<T> selector;

        public TaskCursorMapper(TaskSelector<T> selector) {
            this.selector = selector;
        }

        /**
         * Reads by position, so "select *" must return taskid, promoid, tasktype, details,
         * completion and title in this order. SQL NULL becomes Java null.
         */
        public T fromCursor(Cursor cursor) {
            return selector.creator.create(
                    cursor.isNull(0) ? null : cursor.getString(0),
                    cursor.isNull(1) ? null : cursor.getString(1),
                    cursor.isNull(2) ? null : cursor.getString(2),
                    cursor.isNull(3) ? null : cursor.getString(3),
                    cursor.isNull(4) ? null : cursor.getString(4),
                    cursor.isNull(5) ? null : cursor.getString(5));
        }
    }

    public abstract String getTaskId();
    public abstract String getPromoId();
    public abstract String getTaskType();
    public abstract String getDetails();
    public abstract String getCompletion();
    public abstract String getTitle();

    public static final class TaskBuilder {
        protected final ContentValues values;

        /**
         * With a copy, all six fields are stored, nulls included, so the values start as a full
         * copy of that task.
         */
        TaskBuilder(Task copy) {
            values = new ContentValues();
            if (copy != null) {
                setTaskId(copy.getTaskId());
                setPromoId(copy.getPromoId());
                setTaskType(copy.getTaskType());
                setDetails(copy.getDetails());
                setCompletion(copy.getCompletion());
                setTitle(copy.getTitle());
            }
        }

        /**
         * Returns the live ContentValues, not a copy.
         */
        public ContentValues getValues() {
            return values;
        }

        public TaskBuilder setTaskId(String taskId) {
            // A null argument is kept as a null value under the key, so the column is written as
            // NULL, and a later call with the same key overwrites an earlier one.
            values.put("taskid", taskId);
            return this;
        }

        public TaskBuilder setPromoId(String promoId) {
            values.put("promoid", promoId);
            return this;
        }

        public TaskBuilder setTaskType(String taskType) {
            values.put("tasktype", taskType);
            return this;
        }

        public TaskBuilder setDetails(String details) {
            values.put("details", details);
            return this;
        }

        public TaskBuilder setCompletion(String completion) {
            values.put("completion", completion);
            return this;
        }

        public TaskBuilder setTitle(String title) {
            values.put("title", title);
            return this;
        }
    }
}
