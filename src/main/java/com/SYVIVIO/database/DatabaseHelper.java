/*
 * Creates and holds the local SQLite schema through Android's SQLiteOpenHelper, as one shared
 * instance. When the database file does not exist yet, SQLiteOpenHelper calls onCreate, which runs
 * eight CREATE TABLE statements with every column stored as TEXT. Their column lists mirror the
 * field order of the matching wrapper classes in the data package. Version changes reach
 * onUpgrade, whose body is empty.
 */
package com.SYVIVIO.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name passed to SQLiteOpenHelper; changing it makes the app open a new, empty database
     * file instead of the existing one.
     */
    private static final String DATABASE_NAME = "utu";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a fresh file triggers
     * onCreate, and a lower stored version triggers onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Shared instance, built on the first getInstance call.
     */
    private static DatabaseHelper instance;

    // make this class singleton
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the helper on the first call and returns that same object afterwards. The Context
     * from the first call is the one kept, and later Context arguments are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if(instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Every column is TEXT with no key or uniqueness constraint, so inserting the same values
     * twice stores two rows. The \r\n breaks are only whitespace to SQLite.
     */
    private static final String DATABASE_CREATE_FEATUREDPROMOTION = "CREATE TABLE IF NOT EXISTS featuredPromotion(\r\n" +
            "    promoid TEXT,\r\n" +
            "    merchantname TEXT,\r\n" +
            "    image TEXT,\r\n" +
            "    coverpicture TEXT,\r\n" +
            "    promotype TEXT,\r\n" +
            "    rewardslistingdesc TEXT,\r\n" +
            "    startdate TEXT,\r\n" +
            "    enddate TEXT,\r\n" +
            "    newpromo TEXT\r\n" +
            ")";

    private static final String DATABASE_CREATE_FILTER = "CREATE TABLE IF NOT EXISTS filter(\r\n" +
            "    category TEXT,\r\n" +
            "    image TEXT,\r\n" +
            "    categorydesc TEXT\r\n" +
            ")";

    private static final String DATABASE_CREATE_FRIENDCOMPLETETASK = "CREATE TABLE IF NOT EXISTS friendCompleteTask(\r\n" +
            "    promoid TEXT,\r\n" +
            "    friendcustno TEXT,\r\n" +
            "    friendprofileimage TEXT\r\n" +
            ")";

    private static final String DATABASE_CREATE_MERCHANT = "CREATE TABLE IF NOT EXISTS merchant(\r\n" +
            "    categorydesc TEXT,\r\n" +
            "    category TEXT,\r\n" +
            "    image TEXT,\r\n" +
            "    coverpicture TEXT,\r\n" +
            "    merchantname TEXT,\r\n" +
            "    merchantid TEXT,\r\n" +
            "    rewardsdesc TEXT,\r\n" +
            "    rewardslistingdesc TEXT,\r\n" +
            "    tel TEXT,\r\n" +
            "    newmerchant TEXT\r\n" +
            ")";

    private static final String DATABASE_CREATE_OUTLET = "CREATE TABLE IF NOT EXISTS outlet(\r\n" +
            "    outletid TEXT,\r\n" +
            "    merchantid TEXT,\r\n" +
            "    title TEXT,\r\n" +
            "    longitude TEXT,\r\n" +
            "    latitude TEXT,\r\n" +
            "    tel TEXT,\r\n" +
            "    publisheddate TEXT,\r\n" +
            "    details TEXT\r\n" +
            ")";

    private static final String DATABASE_CREATE_PROMOTION = "CREATE TABLE IF NOT EXISTS promotion(\r\n" +
            "    promoid TEXT,\r\n" +
            "    save TEXT,\r\n" +
            "    category TEXT,\r\n" +
            "    promotype TEXT,\r\n" +
            "    coverpicture TEXT,\r\n" +
            "    details TEXT,\r\n" +
            "    merchantname TEXT,\r\n" +
            "    pointtype TEXT,\r\n" +
            "    startdate TEXT,\r\n" +
            "    termandcond TEXT,\r\n" +
            "    actiontype TEXT,\r\n" +
            "    ruletype TEXT,\r\n" +
            "    rewardsdesc TEXT,\r\n" +
            "    enddate TEXT,\r\n" +
            "    maximumcount TEXT,\r\n" +
            "    remainingcount TEXT,\r\n" +
            "    newpromo TEXT,\r\n" +
            "    tel TEXT,\r\n" +
            "    rewardslistingdesc TEXT,\r\n" +
            "    friendscount TEXT,\r\n" +
            "    completion TEXT\r\n" +
            ")";

    /**
     * Unlike the other statements, this one has no IF NOT EXISTS, so executing it where a task
     * table already exists raises an SQLite error. onCreate runs it only for a new file.
     */
    private static final String DATABASE_CREATE_TASK = "CREATE TABLE task (\r\n" +
            "    taskid TEXT,\r\n" +
            "    promoid TEXT,\r\n" +
            "    tasktype TEXT,\r\n" +
            "    details TEXT,\r\n" +
            "    completion TEXT,\r\n" +
            "    title TEXT\r\n" +
            ")";

    private static final String DATABASE_CREATE_FRIENDSIMAGES = "CREATE TABLE IF NOT EXISTS friendsImages(\r\n" +
            "    rn TEXT,\r\n" +
            "    friendcustno TEXT,\r\n" +
            "    friendprofileimage TEXT\r\n" +
            ")";


    /**
     * The order of the eight statements does not matter, since no table declares a reference to
     * another.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_FEATUREDPROMOTION);
        db.execSQL(DATABASE_CREATE_FILTER);
        db.execSQL(DATABASE_CREATE_FRIENDCOMPLETETASK);
        db.execSQL(DATABASE_CREATE_MERCHANT);
        db.execSQL(DATABASE_CREATE_OUTLET);
        db.execSQL(DATABASE_CREATE_PROMOTION);
        db.execSQL(DATABASE_CREATE_TASK);
        db.execSQL(DATABASE_CREATE_FRIENDSIMAGES);
    }

    /**
     * The empty body leaves an existing file's tables as they are when DATABASE_VERSION is raised,
     * and onCreate is not run again for such a file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
