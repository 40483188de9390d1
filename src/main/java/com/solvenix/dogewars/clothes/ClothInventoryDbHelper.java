/*
 * Creates and opens the SQLite file that ClothInventoryDao reads and writes. It defines a single
 * table that holds one owned cloth code per row.
 */
package com.solvenix.dogewars.clothes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class ClothInventoryDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "InventoryClothes.db";
    private static final String STRING_TYPE = " TEXT NOT NULL ";
    private static final String INT_TYPE = " INTEGER NOT NULL ";
    private static final String COMMA_SEP = ",";
    /**
     * _id is the integer primary key, and cloth_code is non-null and unique. These two constraints
     * are what make a repeated insert throw and let removeItem match at most one row.
     */
    private static final String SQL_CREATE_CARD_TABLE =
            "CREATE TABLE " + InventoryEntry.TABLE_NAME + " (" +
                    InventoryEntry._ID + INT_TYPE + "PRIMARY KEY" + COMMA_SEP +
                    InventoryEntry.COLUMN_NAME_CLOTH + STRING_TYPE + " UNIQUE" + // Any other options for the CREATE command
                    " )";

    /* Inner class that defines the table contents */
    public static abstract class InventoryEntry implements BaseColumns {
        public static final String TABLE_NAME = "entry";
        public static final String COLUMN_NAME_CLOTH = "cloth_code";
    }

    public ClothInventoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_CARD_TABLE);
    }

    /**
     * Version 1 is the only schema. If DATABASE_VERSION is raised, this empty method leaves the
     * existing table unchanged.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row but keeps the table, so ownership is cleared while the schema remains.
     */
    public void resetTables() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(InventoryEntry.TABLE_NAME,null,null);
        db.close();
    }
}
