/*
 * Creates and opens the SQLite database that records which mission tree nodes each inventory card
 * has finished, one row per card and node. MissionProgressDao opens it through this helper for
 * each read, insert and delete.
 */
package com.solvenix.dogewars.missiontree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class MissionProgressDbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "MissionProgress.db";

    private static final String INT_TYPE = " INTEGER NOT NULL ";
    private static final String COMMA_SEP = ",";

    /**
     * Builds CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,inventory_id INTEGER NOT NULL ,
     * node_id INTEGER NOT NULL  ). No constraint joins the two id columns, so the same card and
     * node can be stored twice.
     */
    private static final String SQL_CREATE_CARD_TABLE =
            "CREATE TABLE " + InventoryEntry.TABLE_NAME + " ("
                    + InventoryEntry._ID + INT_TYPE + "PRIMARY KEY,"
                    + InventoryEntry.COLUMN_NAME_INVENTORY_ID + INT_TYPE + COMMA_SEP
                    + InventoryEntry.COLUMN_NAME_NODE_ID + INT_TYPE
                    + " )";

    public MissionProgressDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_CARD_TABLE);
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(InventoryEntry.TABLE_NAME, null, null);
        db.close();
    }

    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static abstract class InventoryEntry implements BaseColumns {
        public static final String TABLE_NAME = "entry";
        public static final String COLUMN_NAME_INVENTORY_ID = "inventory_id";
        public static final String COLUMN_NAME_NODE_ID = "node_id";
    }
}
