package com.solvenix.dogewars.missiontree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

/**
 * Persists which tree nodes are finished, one row per inventory_id and node_id pair. Every method
 * opens and closes the database itself.
 */
public class MissionProgressDao {
    private MissionProgressDbHelper mDbHelper;

    public MissionProgressDao(Context context) {
        mDbHelper = new MissionProgressDbHelper(context);
    }

    /**
     * No uniqueness check is made; inserting the same node twice stores two rows, which getNodes
     * merges because it returns a set.
     */
    public void insertCardNode(int inventoryId, int nodeId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(MissionProgressDbHelper.InventoryEntry.COLUMN_NAME_INVENTORY_ID, inventoryId);
            values.put(MissionProgressDbHelper.InventoryEntry.COLUMN_NAME_NODE_ID, nodeId);
            // Insert the new row
            db.insertOrThrow(MissionProgressDbHelper.InventoryEntry.TABLE_NAME, null, values);
        } finally {
            // Runs even when insertOrThrow throws SQLException, so a failed insert still closes
            // the database.
            db.close();
        }
    }

    public Set<Integer> getNodes(int inventoryId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

// Define a projection that specifies which columns from the database
// you will actually use after this query.
        String[] projection = {
                BaseColumns._ID,
                MissionProgressDbHelper.InventoryEntry.COLUMN_NAME_NODE_ID,
        };

        // The inventory id is bound as an argument rather than concatenated into the SQL.
        String selection = MissionProgressDbHelper.InventoryEntry.COLUMN_NAME_INVENTORY_ID + " = ? "
                ;
        String[] selectionArgs = {String.valueOf(inventoryId)};
        Cursor cursor = db.query(
                MissionProgressDbHelper.InventoryEntry.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        // No matching rows gives an empty set, never null.
        Set<Integer> nodes = new HashSet<>();
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                // The column is looked up by name; the _ID column in the projection is never read.
                Integer nodeId = cursor.getInt(cursor.getColumnIndex(MissionProgressDbHelper.InventoryEntry.COLUMN_NAME_NODE_ID));
                nodes.add(nodeId);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return nodes;
    }

    public boolean removeNodes(int inventoryId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define 'where' part of query.
        String selection = MissionProgressDbHelper.InventoryEntry.COLUMN_NAME_INVENTORY_ID + " = ? ";
// Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(inventoryId)};
// Issue SQL statement.
        int deletedRows = db.delete(MissionProgressDbHelper.InventoryEntry.TABLE_NAME, selection, selectionArgs);

        db.close();
        // True only when exactly one row was deleted; e.g. clearing three finished nodes returns
        // false.
        return deletedRows==1;
    }
}
