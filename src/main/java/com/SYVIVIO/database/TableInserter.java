/*
 * Inserts one row of column values into a named table through the shared database that
 * DatabaseManager opens.
 */
package com.SYVIVIO.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class TableInserter {
    public static void insert(String tableName, ContentValues cv){
        //open database
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        //insert data
        db.insert(tableName, null, cv);
    }
}
