/*
 * Keeps a promotion's tasks in the local SQLite table "task" and reads them back. saveTasks turns
 * each JSON object from a response into one inserted row, through FACTORY's builder and
 * TableInserter. loadTasks selects rows by promotion id and maps each cursor row, through
 * FACTORY's mapper and creator, into a TaskWrapper. deleteTasks removes one promotion's rows and
 * clearTasks removes every row. All four use the shared database handle from DatabaseManager and
 * never close it; only the cursors are closed. The instance getters forward to the column getters
 * under other names.
 */
package com.SYVIVIO.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SYVIVIO.database.DatabaseManager;
import com.SYVIVIO.database.TableInserter;
import com.SYVIVIO.utilities.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the task table: one task (learn, share, watch or promo code) of a promotion, saved from
 * the promotion list and promotion details responses.
 */
public abstract class TaskRecord implements Task, java.io.Serializable {

    /**
     * FACTORY is the single source of the select and delete statements, the row mapper and the
     * insert builder for every static helper here. The creator receives a row's six column values
     * by name and wraps them in a TaskWrapper.
     */
    private static final TaskSelector<TaskRecord> FACTORY = new TaskSelector<TaskRecord>(new TaskFactory<TaskRecord>() {
        @Override
        public TaskRecord create(String taskid, String promoid, String tasktype, String details, String completion, String title) {
            return new TaskWrapper(taskid, promoid, tasktype, details, completion, title);
        }
    });

    /**
     * Always returns a list, empty when the promotion has no stored tasks.
     */
    public static List<TaskRecord> loadTasks(String promoId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<TaskRecord> tasks = new ArrayList<TaskRecord>();
        SqlDelightStatement query = FACTORY.selectByPromoId(promoId);
        Cursor cursor = db.rawQuery(query.statement, query.args);
        // A null cursor skips the loop, so the caller gets an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    tasks.add(FACTORY.mapper().fromCursor(cursor));
                }
            } catch (Exception e) {
                Logger.logWarning(TaskRecord.class, e.getMessage());
            } finally {
                // The close runs in finally, so the cursor is released after success and after a
                // mapping failure alike.
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Inserts one row per element, keyed like the task columns. The first failing element stops
     * the rest and is only logged.
     */
    public static void saveTasks(JsonArray tasks) {
        try {
            for (int i = 0; i < tasks.size(); i++) {
                // getAsJsonObject throws for an element that is not an object; the catch below
                // then ends the loop, and rows inserted before that element stay in the table.
                JsonObject object = tasks.get(i).getAsJsonObject();
                // A key that is missing, or set to JSON null, becomes a null column value through
                // optString; getValues hands the builder's column values to TableInserter for the
                // "task" table.
                TableInserter.insert("task", FACTORY.newBuilder()
                        .setTaskId(optString(object, "taskid"))
                        .setPromoId(optString(object, "promoid"))
                        .setTaskType(optString(object, "tasktype"))
                        .setDetails(optString(object, "details"))
                        .setCompletion(optString(object, "completion"))
                        .setTitle(optString(object, "title"))
                        .getValues());
            }
        } catch (Exception e) {
            Logger.logWarning(TaskRecord.class, e.getMessage());
        }
    }

    // Deletes the promotion's tasks; the delete runs through rawQuery, stepping the cursor makes
    // SQLite execute it.
    public static void deleteTasks(String promoId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        SqlDelightStatement query = FACTORY.deleteByPromoId(promoId);
        Cursor cursor = db.rawQuery(query.statement, query.args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The call only gives the loop a body; what matters is that moveToNext steps
                    // the cursor.
                    cursor.getColumnCount();
                }
            } catch (Exception e) {
                Logger.logWarning(TaskRecord.class, e.getMessage());
            } finally {
                cursor.close();
            }
        }
    }

    public static void clearTasks() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Unlike deleteTasks, this removes the rows of every promotion and catches nothing, so an
        // SQL error reaches the caller.
        db.execSQL("delete from task");
    }

    // task code: LF, SS, WV or PC
    public String getType() {
        return getTaskType();
    }

    // "true" once the member completed the task
    public String getCompleted() {
        return getCompletion();
    }

    /**
     * These getters convert nothing; each returns its column getter's value unchanged.
     */
    public String getPromotionId() {
        return getPromoId();
    }

    public String getDescription() {
        return getDetails();
    }

    /**
     * An absent key and an explicit JSON null both give null. Any other value goes through
     * getAsString, so the number 5 comes back as "5", while a nested object throws, and saveTasks
     * catches that.
     */
    private static String optString(JsonObject object, String key) {
        if (object.get(key) == null || object.get(key) instanceof JsonNull) {
            return null;
        }
        return object.get(key).getAsString();
    }
}
