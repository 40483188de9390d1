/*
 * Persists per-achievement state as code and status rows in the SQLite table entry. Status 1 means
 * claimed and 0 means shown, and getStatus reports -1 when no row exists, so an unknown code is
 * neither claimed nor shown. Every lookup goes to the database through the helper; nothing is
 * cached.
 */
package com.solvenix.dogewars.achievements;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class AchievementProgressDao {

    public static final int STATUS_CLAIMED = 1;
    public static final int STATUS_SHOWN = 0;

    private AchievementProgressDbHelper mDbHelper;

    public AchievementProgressDao(Context context) {
        mDbHelper = new AchievementProgressDbHelper(context);
    }

    /**
     * Collects every row into a code-to-status map; an empty table yields an empty map, and a
     * repeated code would keep the later row's status.
     */
    public Map<String, Integer> getClaimedLevels() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.query("entry", new String[]{"code", "status"}, null, null, null, null, null);
        Map<String, Integer> levels = new HashMap<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String key = cursor.getString(cursor.getColumnIndex("code"));
                int value = cursor.getInt(cursor.getColumnIndex("status"));
                levels.put(key, value);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return levels;
    }

    public void setStatusClaimed(String code){
        setStatus(code, STATUS_CLAIMED);
    }

    public void setStatusShown(String code){
        setStatus(code, STATUS_SHOWN);
    }

    public boolean getClaimed(String code){
        return getStatus(code) == STATUS_CLAIMED;
    }

    public boolean getShown(String code){
        return getStatus(code) == STATUS_SHOWN;
    }

    /**
     * Insert or update: with no row yet, a new one is added and insertOrThrow raises an
     * SQLException if the insert fails; otherwise only the status column of the existing row is
     * overwritten, so marking a claimed code as shown turns it back to 0.
     */
    private void setStatus(String code, int status) {

        if (getStatus(code) == -1) {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("code", code);
                values.put("status", status);
                db.insertOrThrow("entry", null, values);
            } finally {
                db.close();
            }
        } else {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);

            db.update("entry", values, "code = ? ", new String[]{code});
        }
    }

    /**
     * Reads the first matching row's status, closing the cursor and database in finally even on
     * the early return; -1 means no row exists.
     */
    private int getStatus(String code) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] columns = new String[]{"status"};
        String selection = "code = ? ";
        String[] selectionArgs = new String[]{code};

        Cursor cursor = db.query("entry", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                return cursor.getInt(cursor.getColumnIndex("status"));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return -1;
    }
}
