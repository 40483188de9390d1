/*
 * Creates the SQLite file that AchievementTypeProgressDao reads and writes, holding one row per
 * achievement code with an integer counter. The upgrade and downgrade hooks are empty, so the
 * schema stays at version 1.
 */
package com.solvenix.dogewars.achievements;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class AchievementTypeProgressDbHelper extends SQLiteOpenHelper {

    private static final String INT_TYPE = " INTEGER NOT NULL ";
    private static final String STRING_TYPE = " TEXT NOT NULL ";
    private static final String COMMA_SEP = ",";

    /**
     * The UNIQUE(code) clause allows at most one counter per code, which the DAO relies on when it
     * chooses between insert and update.
     */
    private static final String SQL_CREATE_CARD_TABLE =
            "CREATE TABLE " + Entry.TABLE_NAME + " (" +
                    Entry._ID + " INTEGER NOT NULL PRIMARY KEY," +
                    Entry.COLUMN_NAME_CODE + STRING_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_COUNT + INT_TYPE + COMMA_SEP +
                    " UNIQUE(" + Entry.COLUMN_NAME_CODE + ") " +
                    ")";


    public static final int DATABASE_VERSION = 1;
    /**
     * This is a separate file from AchievementProgressDbHelper's database, though both name their
     * table entry.
     */
    public static final String DATABASE_NAME = "AchPrg.db";

    public AchievementTypeProgressDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_CARD_TABLE);
    }

    /**
     * Removes all counters but keeps the table, then closes the handle opened here.
     */
    public void resetTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(Entry.TABLE_NAME, null, null);
        db.close();
    }

    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    public void onDowngrade(SQLiteDatabase db, int i, int i1) {
    }

    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "entry";
        public static final String COLUMN_NAME_COUNT = "cnt";
        public static final String COLUMN_NAME_CODE = "code";
    }
}
