/*
 * Creates and opens the SQLite database behind the owned-packs table, building the table on first
 * use from the column names declared in MyPacksDao. Version changes leave the schema as it is, and
 * resetTable empties the table without dropping it.
 */
package com.solvenix.dogewars.myPacks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyPacksDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "MyCases.db";

    private static final String INT_TYPE = " INTEGER NOT NULL ";
    private static final String STRING_TYPE = " TEXT NOT NULL ";
    private static final String COMMA_SEP = ",";
    /**
     * Yields CREATE TABLE mycases ( _id INTEGER NOT NULL PRIMARY KEY, case_code TEXT NOT NULL ,
     * guid TEXT NOT NULL ); an INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts that omit
     * _id get a fresh one.
     */
    private static final String SQL_CREATE_PACK_TABLE =
            "CREATE TABLE " + MyPacksDao.InventoryEntry.TABLE_NAME + " (" +
                    MyPacksDao.InventoryEntry._ID + INT_TYPE + "PRIMARY KEY" + COMMA_SEP +
                    MyPacksDao.InventoryEntry.COLUMN_NAME_CASE_CODE + STRING_TYPE + COMMA_SEP +
                    MyPacksDao.InventoryEntry.COLUMN_NAME_GUID + STRING_TYPE +
                    " )";

    public MyPacksDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void resetTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(MyPacksDao.InventoryEntry.TABLE_NAME, null, null);
        db.close();
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_PACK_TABLE);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Schemat jest na razie niezmienny
    }

    /**
     * The empty override stops SQLiteOpenHelper's default behaviour of throwing when the stored
     * version is higher than DATABASE_VERSION.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
