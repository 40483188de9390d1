/*
 * Stores which cloth codes the player owns in an SQLite table, one row per code, and reads them
 * back as ClothDef objects resolved through ClothDao. Every method opens its own database handle
 * and closes it before returning, so no connection is held between calls.
 */
package com.solvenix.dogewars.clothes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ClothInventoryDao {

    private ClothInventoryDbHelper mDbHelper;

    public ClothInventoryDao(Context context) {
        mDbHelper = new ClothInventoryDbHelper(context);
    }

    /**
     * The code column is UNIQUE, so inserting a code already owned makes insertOrThrow throw
     * instead of adding a second row. The returned row id is cast from long to int.
     */
    public int insertInventory(String code) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(ClothInventoryDbHelper.InventoryEntry.COLUMN_NAME_CLOTH, code);
            newRowId = db.insertOrThrow(ClothInventoryDbHelper.InventoryEntry.TABLE_NAME, null, values);
        } finally {
            db.close();
        }
        return (int) newRowId;
    }

    /**
     * Passing null as the code drops the WHERE clause, so every owned cloth is returned.
     */
    public List<ClothDef> getInventoryList() {
        return getInventoryList(null);
    }

    /**
     * Codes not registered in ClothDao are filtered out during reading. A stored but unknown code
     * therefore counts as not owned.
     */
    public boolean hasCloth(String code) {
        return !getInventoryList(code).isEmpty();
    }

    private List<ClothDef> getInventoryList(String code)  {
        Log.i("smok", "getInventoryList: ");

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] projection = {
                ClothInventoryDbHelper.InventoryEntry._ID,
                ClothInventoryDbHelper.InventoryEntry.COLUMN_NAME_CLOTH,
        };

        // Filter by cloth code when one is given
        String selection = null;
        String[] selectionArgs = null;
        // Uses a bound "?" argument, so the code is passed as a value rather than spliced into the
        // SQL text.
        if(code!=null) {
            selectionArgs = new String[] { code };
            selection = ClothInventoryDbHelper.InventoryEntry.COLUMN_NAME_CLOTH+" = ? ";
        }

        Cursor cursor = db.query(
                ClothInventoryDbHelper.InventoryEntry.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        List<ClothDef> itemIds = new ArrayList<ClothDef>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int itemIndex = cursor.getColumnIndex(ClothInventoryDbHelper.InventoryEntry.COLUMN_NAME_CLOTH);
                String cardCode = cursor.getString(itemIndex);

                // Rows whose code is not in the catalogue are skipped, so the list can be shorter
                // than the row count.
                ClothDef card = ClothDao.getCloth(cardCode);
                if(card != null) {
                    itemIds.add(card);
                }
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();

        return itemIds;
    }

    /**
     * Because of the UNIQUE constraint at most one row can match. The result is true only when
     * exactly that one row was deleted, and false when the code was not owned.
     */
    public boolean removeItem(String code) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = ClothInventoryDbHelper.InventoryEntry.COLUMN_NAME_CLOTH+" = ? ";
        String[] selectionArgs = { code };
        // Issue SQL statement.

        int deletedRow = db.delete(ClothInventoryDbHelper.InventoryEntry.TABLE_NAME, selection, selectionArgs);
        db.close();
        return deletedRow == 1;
    }

}
