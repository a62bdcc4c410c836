/*
 * Empties the task and friendCompleteTask tables through the shared database connection, running
 * the two deletes one after the other without a transaction.
 */
package com.SYVIVIO.data;

import android.database.sqlite.SQLiteDatabase;

import com.SYVIVIO.database.DatabaseManager;

/**
 * The content of the content country that has no record class of its own: the promotions' tasks
 * and the friends who completed them.
 */
public class CountryContentRecord {

    public static void deleteAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.execSQL("delete from task");
        db.execSQL("delete from friendCompleteTask");
    }
}
