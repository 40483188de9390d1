/*
 * Creates and owns the SQLite file holding one table of objective rows, each with an integer
 * status and a text code. resetTable empties that table while keeping its schema. The upgrade and
 * downgrade hooks do nothing, so the schema stays at version 1.
 */
package com.solvenix.dogewars.achievements;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class AchievementProgressDbHelper extends SQLiteOpenHelper {

    private static final String INT_TYPE = " INTEGER NOT NULL ";
    private static final String STRING_TYPE = " TEXT NOT NULL ";
    private static final String COMMA_SEP = ",";

    /**
     * Builds "CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY, status INTEGER NOT NULL , code
     * TEXT NOT NULL )". Code has no uniqueness constraint in this table.
     */
    private static final String SQL_CREATE_CARD_TABLE =
            "CREATE TABLE " + ObjectivesEntry.TABLE_NAME + " (" +
                    ObjectivesEntry._ID + " INTEGER NOT NULL PRIMARY KEY," +
                    ObjectivesEntry.COLUMN_NAME_STATUS + INT_TYPE + COMMA_SEP +
                    ObjectivesEntry.COLUMN_NAME_CODE + STRING_TYPE +
                    ")";

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "cla.db";

    public AchievementProgressDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file is first created, before any read or write reaches the table.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_CARD_TABLE);
    }

    /**
     * Deletes every row but keeps the table, then closes the handle opened here.
     */
    public void resetTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(ObjectivesEntry.TABLE_NAME, null, null);
        db.close();
    }

    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    public void onDowngrade(SQLiteDatabase db, int i, int i1) {
    }

    public static abstract class ObjectivesEntry implements BaseColumns {
        public static final String TABLE_NAME = "entry";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_CODE = "code";
    }
}
