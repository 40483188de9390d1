/*
 * SQLite persistence for inventory rows and for guessed true-name characters, reached through
 * InventoryDbHelper. Each method takes a database from the helper and runs one insert, query,
 * delete or update. The insert, query and delete methods close the database before they return. A
 * stored row holds only a card id plus 0/1 flags and exp. getInventoryList rebuilds InventoryCard
 * objects by looking each Card up through ItemDao and drops any row whose card cannot be found.
 */
package com.solvenix.dogewars.inventory;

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

public class InventoryDao {
    private InventoryDbHelper mDbHelper;
    private ItemDao itemDao;

    public InventoryDao(Context context, ItemDao itemDao) {
        mDbHelper = new InventoryDbHelper(context);
        this.itemDao = itemDao;
    }

    /**
     * Adds a row with favourite, exp and on-sale set to 0, copies the generated row id into
     * card.inventoryId and returns it. insertOrThrow throws an SQLException on failure, and the
     * finally block still closes the database.
     */
    public int insertInventory(InventoryCard card) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            // Create a new map of values, where column names are the keys
            int cardId = card.card.id;
            ContentValues values = new ContentValues();
            values.put(InventoryDbHelper.InventoryEntry.COLUMN_NAME_CARD_ID, cardId);
            values.put(InventoryDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE, 0);
            values.put(InventoryDbHelper.InventoryEntry.COLUMN_NAME_EXP, 0);
            values.put(InventoryDbHelper.InventoryEntry.COLUMN_NAME_ON_SALE, 0);

            // Insert the new row, returning the primary key value of the new row
            int inventoryId = (int) db.insertOrThrow(InventoryDbHelper.InventoryEntry.TABLE_NAME, null, values);
            card.inventoryId = inventoryId;

            return inventoryId;
        } finally {
            db.close();
        }
    }

    public List<InventoryCard> getInventoryList() {
        return getInventoryList(null);
    }

    /**
     * A null id reads every row; otherwise only the row whose _ID equals id is read.
     */
    public List<InventoryCard> getInventoryList(Integer id) {
        Log.i("smok", "getInventoryList: ");
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] projection = {
                BaseColumns._ID,
                InventoryDbHelper.InventoryEntry.COLUMN_NAME_CARD_ID,
                InventoryDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE,
                InventoryDbHelper.InventoryEntry.COLUMN_NAME_ON_SALE,
                InventoryDbHelper.InventoryEntry.COLUMN_NAME_EXP,
        };

        String selection = null;
        String[] selectionArgs = null;
        if(id != null) {
            selection = BaseColumns._ID + " = ? ";
            selectionArgs = new String[]{String.valueOf(id)};
        }

        Cursor c = db.query(
                InventoryDbHelper.InventoryEntry.TABLE_NAME,  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                selection,             // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                  // don't group the rows
                null,                  // don't filter by row groups
                null                   // The sort order
        );

        List<InventoryCard> list = new ArrayList<>();

        // moveToFirst returns false for an empty result, which leaves the list empty.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int itemId = c.getInt(c.getColumnIndex(BaseColumns._ID));
                int cardId = c.getInt(c.getColumnIndex(InventoryDbHelper.InventoryEntry.COLUMN_NAME_CARD_ID));
                // Only a stored 1 reads as true; any other value reads as false.
                boolean favorite = c.getInt(c.getColumnIndex(InventoryDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE)) == 1;
                boolean onSale = c.getInt(c.getColumnIndex(InventoryDbHelper.InventoryEntry.COLUMN_NAME_ON_SALE)) == 1;
                int exp = c.getInt(c.getColumnIndex(InventoryDbHelper.InventoryEntry.COLUMN_NAME_EXP));

                InventoryCard inventoryCard = new InventoryCard();
                inventoryCard.favorite = favorite;
                inventoryCard.inventoryId = itemId;
                inventoryCard.card = itemDao.findCardById(cardId);
                inventoryCard.onSale = onSale;
                inventoryCard.exp = exp;

                // A row whose card id is missing from ItemDao is logged and skipped, so the list
                // can be shorter than the table while the row stays in the database.
                if(inventoryCard.card != null) {
                    list.add(inventoryCard);
                } else {
                    Log.e("smok", "card not found, ID: " +cardId);
                }

                c.moveToNext();
            }
        }
        c.close();
        db.close();

        return list;
    }

    /**
     * There is no unique constraint, so repeated calls add repeated rows. insert reports failure
     * by returning -1 instead of throwing.
     */
    public void insertTrueNameCharacter(int characterId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(InventoryDbHelper.CharacterEntry.COLUMN_NAME_CHARACTER_ID, characterId);

        db.insert(InventoryDbHelper.CharacterEntry.TABLE_NAME, null, values);

        db.close();
    }

    public Set<Integer> getTrueNamesList() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] projection = {
                InventoryDbHelper.CharacterEntry.COLUMN_NAME_CHARACTER_ID};

        Cursor c = db.query(
                InventoryDbHelper.CharacterEntry.TABLE_NAME,  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                null,             // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                  // don't group the rows
                null,                  // don't filter by row groups
                null               // The sort order
        );

        // The HashSet collapses repeated character ids from the table into one entry each.
        Set<Integer> list = new HashSet<>();

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int guessed = c.getInt(c.getColumnIndex(InventoryDbHelper.CharacterEntry.COLUMN_NAME_CHARACTER_ID));
                list.add(guessed);
                c.moveToNext();
            }
        }
        c.close();
        db.close();

        return list;
    }

    public Integer getNullColumnValue(Cursor c, String columnName) {
        // Returns null for SQL NULL and the int value otherwise; the column index is looked up on
        // both paths.
        return c.isNull(c.getColumnIndex(columnName)) ? null : c.getInt(c.getColumnIndex(columnName));
    }

    public boolean removeItem(int userItemId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define 'where' part of query.
        String selection = BaseColumns._ID + " = ? ";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(userItemId)};
        // Issue SQL statement.
        int deleted = db.delete(InventoryDbHelper.InventoryEntry.TABLE_NAME, selection, selectionArgs);
        db.close();
        // True only when exactly one row was deleted; an id that matches no row gives false.
        return deleted == 1;
    }

    /**
     * Sets the flag as 1 or 0 on the row with this _ID; if no row matches, nothing changes and no
     * error is raised.
     */
    public void updateFavorite(int itemId, boolean favorite) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(InventoryDbHelper.InventoryEntry.COLUMN_NAME_FAVORITE, favorite ? 1 : 0);

        String selection = BaseColumns._ID + " = ? ";
        String[] selectionArgs = {String.valueOf(itemId)};

        db.update(InventoryDbHelper.InventoryEntry.TABLE_NAME, values, selection, selectionArgs);
    }

    /**
     * Overwrites exp for the row with this _ID; the caller supplies the full new value, not an
     * increment.
     */
    public void updateExp(int itemId, int exp) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(InventoryDbHelper.InventoryEntry.COLUMN_NAME_EXP, exp);

        String selection = BaseColumns._ID + " = ? ";
        String[] selectionArgs = {String.valueOf(itemId)};

        db.update(InventoryDbHelper.InventoryEntry.TABLE_NAME, values, selection, selectionArgs);
    }

    public void updateOnSale(int itemId, boolean onSale) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(InventoryDbHelper.InventoryEntry.COLUMN_NAME_ON_SALE, onSale ? 1 : 0);

        String selection = BaseColumns._ID + " = ? ";
        String[] selectionArgs = {String.valueOf(itemId)};

        db.update(InventoryDbHelper.InventoryEntry.TABLE_NAME, values, selection, selectionArgs);
    }

    public Map<Integer, Integer> getItemCounts() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Groups rows by card id, so card ids 5, 5 and 9 give {5=2, 9=1}. The columns are read by
        // position: 0 is the card id and 1 is the count.
        String countSelect = " select " + InventoryDbHelper.InventoryEntry.COLUMN_NAME_CARD_ID +",count(*) " +
                "from " + InventoryDbHelper.InventoryEntry.TABLE_NAME + " group by " + InventoryDbHelper.InventoryEntry.COLUMN_NAME_CARD_ID;

        Cursor c = db.rawQuery(countSelect, null);

        Map<Integer, Integer> map = new HashMap<>();

        if(c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int itemId = c.getInt(0);
                int count = c.getInt(1);
                map.put(itemId, count);
                c.moveToNext();
            }
        }

        c.close();
        db.close();

        return map;
    }
}
