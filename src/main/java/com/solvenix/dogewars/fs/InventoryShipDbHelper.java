/*
 * Defines and creates the SQLite file behind InventoryShipDao. It holds an inventory table with
 * row id, ship id and favourite flag, and a names table listing ship ids. Both tables are created
 * in onCreate at version 1. The upgrade and downgrade hooks do nothing, so a version change leaves
 * existing tables as they are. resetTables empties both tables but keeps their structure.
 */
package com.solvenix.dogewars.fs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class InventoryShipDbHelper extends SQLiteOpenHelper {

    private static final String STRING_TYPE = " TEXT NOT NULL ";
    private static final String INT_TYPE = " INTEGER NOT NULL ";
    private static final String COMMA_SEP = ",";
    /**
     * Every column is NOT NULL, and _ID is an INTEGER PRIMARY KEY, so SQLite assigns it whenever
     * an insert leaves it out, as all inserts in InventoryShipDao do.
     */
    private static final String SQL_CREATE_CARD_TABLE =
            "CREATE TABLE " + InventoryEntry.TABLE_NAME + " (" +
                    InventoryEntry._ID + INT_TYPE + "PRIMARY KEY" + COMMA_SEP +
                    InventoryEntry.COLUMN_NAME_SHIP_ID + INT_TYPE + COMMA_SEP +
                    InventoryEntry.COLUMN_NAME_FAVORITE + INT_TYPE + " )";


    private static final String SQL_CREATE_PLAYERS_TRUE_NAMES_TABLE =
            "CREATE TABLE " + CharacterEntry.TABLE_NAME + " (" +
                    CharacterEntry._ID + INT_TYPE + "PRIMARY KEY" + COMMA_SEP +
                    CharacterEntry.COLUMN_NAME_CHARACTER_ID + INT_TYPE + " )";

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Ships.db";

    public InventoryShipDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_CARD_TABLE);
        db.execSQL(SQL_CREATE_PLAYERS_TRUE_NAMES_TABLE);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void resetTables() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(InventoryEntry.TABLE_NAME, null, null);
        db.delete(CharacterEntry.TABLE_NAME, null, null);
        db.close();
    }

    public static abstract class InventoryEntry implements BaseColumns {

        public static final String TABLE_NAME = "entry";

        public static final String COLUMN_NAME_SHIP_ID = "ship_id";
        public static final String COLUMN_NAME_FAVORITE = "favorite";
    }

    public static abstract class CharacterEntry implements BaseColumns {

        public static final String TABLE_NAME = "names";
        /**
         * Differs from the inventory table's ship_id only in case, which SQLite ignores in column
         * names.
         */
        public static final String COLUMN_NAME_CHARACTER_ID = "ship_Id"
;
    }
}
