package com.SYVIVIO.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    // counts openDatabase() calls; the database is fetched on the first one
    private static AtomicInteger openCounter = new AtomicInteger();

    // singleton instance of the DatabaseManager class
    private static DatabaseManager instance;

    // helper used to open the database
    private static DatabaseHelper dbHelper;

    // shared database instance returned by openDatabase()
    private static SQLiteDatabase database;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.");
        }

        return instance;
    }

    /**
     * Must run before getInstance. A repeat call keeps the manager but replaces the helper, which
     * has no effect once openDatabase has run.
     */
    public static synchronized void initialize(DatabaseHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        dbHelper = helper;
    }

    /**
     * Only the first call opens the database; every later call returns that same handle.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if(openCounter.incrementAndGet() == 1) {
            // Opening new database
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }
}
