/*
 * Defines and opens the SQLite database "Players.db" with two tables. "entry" holds one row per
 * owned card, with its card id, favourite flag, exp and on-sale flag. "names" holds the guessed
 * character ids. SQLiteOpenHelper calls onCreate on first open to build both tables, and onUpgrade
 * when the stored version is lower than DATABASE_VERSION. InventoryEntry and CharacterEntry hold
 * the table and column names that InventoryDao uses.
 */
package com.solvenix.dogewars.inventory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class InventoryDbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "Players.db";

    public InventoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_CARD_TABLE);
        db.execSQL(SQL_CREATE_PLAYERS_TRUE_NAMES_TABLE);
    }

    /**
     * A delete with a null where clause removes every row, so both tables are emptied while the
     * schema stays.
     */
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(InventoryEntry.TABLE_NAME, null, null);
        db.delete(CharacterEntry.TABLE_NAME, null, null);
        db.close();
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases from before version 3 lack the exp column. SQLite needs a non-null default to
        // add a NOT NULL column, and existing rows get 0.
        if(oldVersion<3) {
            db.execSQL("ALTER TABLE " +InventoryEntry.TABLE_NAME+ " ADD " +InventoryEntry.COLUMN_NAME_EXP + INT_TYPE + " DEFAULT(0)");
        }
    }

    /**
     * The default SQLiteOpenHelper throws on a downgrade; this empty body opens a newer database
     * unchanged instead.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /* Inner class that defines the table contents */
    public  static abstract class InventoryEntry implements BaseColumns {
        /**
         * _ID, inherited from BaseColumns, is the row's primary key and serves as the inventoryId.
         */
        public static final String TABLE_NAME = "entry";

        public static final String COLUMN_NAME_CARD_ID = "card_id";
        public static final String COLUMN_NAME_FAVORITE = "favorite";
        public static final String COLUMN_NAME_ON_SALE = "on_sale";
        public static final String COLUMN_NAME_EXP = "exp";
    }

    public  static abstract class CharacterEntry implements BaseColumns {
        public static final String TABLE_NAME = "names";

        public static final String COLUMN_NAME_CHARACTER_ID = "characterId";
    }

    private static final String COMMA_SEP = ",";

    private static final String STRING_TYPE = " TEXT NOT NULL ";
    /**
     * The surrounding spaces let it be appended straight after a column name, here and in
     * onUpgrade.
     */
    private static final String INT_TYPE = " INTEGER NOT NULL ";

    private static final String SQL_CREATE_CARD_TABLE =
            "CREATE TABLE " + InventoryEntry.TABLE_NAME + " (" +
                    InventoryEntry._ID + " INTEGER NOT NULL PRIMARY KEY" + COMMA_SEP +
                    InventoryEntry.COLUMN_NAME_CARD_ID + INT_TYPE + COMMA_SEP +
                    InventoryEntry.COLUMN_NAME_FAVORITE + INT_TYPE + COMMA_SEP +
                    InventoryEntry.COLUMN_NAME_EXP + INT_TYPE + COMMA_SEP +
                    InventoryEntry.COLUMN_NAME_ON_SALE + INT_TYPE +
                    " )";


    private static final String SQL_CREATE_PLAYERS_TRUE_NAMES_TABLE =
            "CREATE TABLE " + CharacterEntry.TABLE_NAME + " (" +
                    CharacterEntry._ID + " INTEGER NOT NULL PRIMARY KEY" + COMMA_SEP +
                    CharacterEntry.COLUMN_NAME_CHARACTER_ID + INT_TYPE +
                    " )";

}
