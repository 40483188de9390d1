/*
 * Reads and writes the player's ship inventory and the set of true-name ship ids, stored in the
 * two tables of InventoryShipDbHelper. Each inventory row holds only a ship id and a favourite
 * flag. When reading, ItemDao turns the id back into a Ship, and rows whose ship cannot be found
 * are logged and left out. Each method opens its own database handle. getItemCounts groups rows by
 * ship id to count copies of the same ship.
 */
package com.solvenix.dogewars.fs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.solvenix.dogewars.items.ItemDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InventoryShipDao {

    private InventoryShipDbHelper mDbHelper;
    private ItemDao itemDao;

    public InventoryShipDao(Context context, ItemDao itemDao) {
        mDbHelper = new InventoryShipDbHelper(context);
        this.itemDao = itemDao;
    }

    /**
     * Stores the ship's id with the favourite flag off, writes the new row id back into the passed
     * object and also returns it. insertOrThrow throws on failure, and the finally block closes
     * the database either way.
     */
    public int insertInventory(InventoryShip inventoryShip) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        try {
            int shipId = inventoryShip.ship.id;
            ContentValues values = new ContentValues();
            values.put(InventoryShipDbHelper.InventoryEntry.COLUMN_NAME_SHIP_ID, shipId);
            values.put(InventoryShipDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE, 0);
            int newRowId = (int) db.insertOrThrow(InventoryShipDbHelper.InventoryEntry.TABLE_NAME, null, values);
            inventoryShip.inventoryId = newRowId;
            return newRowId;
        } finally {
            db.close();
        }
    }

    public List<InventoryShip> getInventoryList() {
        // A null id means no WHERE clause, so every row is read.
        return getInventoryList(null);
    }

    public List<InventoryShip> getInventoryList(Integer id) {
        Log.i("smok", "getInventoryList: ");
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] projection = {
                BaseColumns._ID,
                InventoryShipDbHelper.InventoryEntry.COLUMN_NAME_SHIP_ID,
                InventoryShipDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE
        };

        String selection = null;
        String[] selectionArgs = null;

        if (id != null) {
            // The id is the table's primary key, so this gives a list of zero or one entries.
            selection = BaseColumns._ID + " = ? ";
            selectionArgs = new String[]{String.valueOf(id)};
        }

        Cursor cursor = db.query(
                InventoryShipDbHelper.InventoryEntry.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );
        List<InventoryShip> entries = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int inventoryId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                int shipId = cursor.getInt(cursor.getColumnIndex(InventoryShipDbHelper.InventoryEntry.COLUMN_NAME_SHIP_ID));
                // Only a stored 1 counts as favourite, matching the 1 or 0 written by
                // updateFavorite.
                boolean favorite = cursor.getInt(cursor.getColumnIndex(InventoryShipDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE)) == 1;

                InventoryShip entry = new InventoryShip();
                entry.favourite = favorite;
                entry.inventoryId = inventoryId;
                entry.ship = itemDao.findShipById(shipId);
                // Rows whose ship id has no known ship are skipped, so the list can be shorter
                // than the table.
                if(entry.ship==null){
                    Log.e("smok", "Ship not found: "+shipId );
                }else {
                    entries.add(entry);
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return entries;
    }

    /**
     * Adds one row to the names table. The schema has no uniqueness rule, so the same id can be
     * stored more than once; the copies collapse into one entry in getTrueNamesList's set.
     */
    public void insertTrueNameShip(int itemId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(InventoryShipDbHelper.CharacterEntry.COLUMN_NAME_CHARACTER_ID, itemId);

        db.insert(InventoryShipDbHelper.CharacterEntry.TABLE_NAME, null, values);
        db.close();
    }

    public Set<Integer> getTrueNamesList() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] projection = {
                InventoryShipDbHelper.CharacterEntry.COLUMN_NAME_CHARACTER_ID
        };
        String selection = null;
        String[] selectionArgs = null;
        Cursor cursor = db.query(
                InventoryShipDbHelper.CharacterEntry.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );
        // A set, so repeated ids from the names table appear once.
        Set<Integer> cards = new HashSet<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int characterId = cursor.getInt(cursor.getColumnIndex(InventoryShipDbHelper.CharacterEntry.COLUMN_NAME_CHARACTER_ID));
                cards.add(characterId);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return cards;
    }


    public Integer getNullColumnValue(Cursor cursor, String columnName) {
        // Returns null for an SQL NULL rather than reading it with getInt.
        return !cursor.isNull(cursor.getColumnIndex(columnName)) ? cursor.getInt(cursor.getColumnIndex(columnName)) : null;
    }


    public boolean removeItem(int entryId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = BaseColumns._ID + " = ? ";
        String[] selectionArgs = {String.valueOf(entryId)};
        int deletedRows = db.delete(InventoryShipDbHelper.InventoryEntry.TABLE_NAME, selection, selectionArgs);

        db.close();

        // True only when exactly one row was removed; an unknown id gives false.
        return deletedRows == 1;
    }


    /**
     * Sets the flag on one row by id; an unknown id matches no row and nothing is reported.
     */
    public void updateFavorite(int entryId, boolean favourite) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(InventoryShipDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE, favourite ? 1 : 0);


        String selection = BaseColumns._ID + " = ? ";
        String[] selectionArgs = {String.valueOf(entryId)};
        db.update(
                InventoryShipDbHelper.InventoryEntry.TABLE_NAME,
                values,
                selection,
                selectionArgs);
    }


    /**
     * Maps each ship id to the number of inventory rows holding it, e.g. rows with ship ids 3, 3
     * and 5 give {3=2, 5=1}. Ships with no rows are absent from the map rather than mapped to
     * zero.
     */
    public Map<Integer,Integer> getItemCounts() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String sql = " select ship_id,count(*) from "+InventoryShipDbHelper.InventoryEntry.TABLE_NAME +
                " group by ship_id";

        Cursor cursor = db.rawQuery(sql, null);

        Map<Integer,Integer> entries = new HashMap<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Columns are read by position: 0 is ship_id and 1 is the count.
                int characterId = cursor.getInt(0);
                int count = cursor.getInt(1);

                entries.put(characterId,count);

                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();

        return entries;
    }
}
