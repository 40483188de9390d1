/*
 * Stores one integer counter per achievement kind, keyed by the kind's name, in the table defined
 * by AchievementTypeProgressDbHelper. Public methods take an AchievementType and delegate to
 * private String-keyed helpers. Each write first reads the current value through
 * getObjectiveCountOrNull, then chooses insert or update, so a kind's row is created on its first
 * write. Reads treat an absent row as zero.
 */
package com.solvenix.dogewars.achievements;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AchievementTypeProgressDao {

    private AchievementTypeProgressDbHelper mDbHelper;

    public AchievementTypeProgressDao(Context context) {
        mDbHelper = new AchievementTypeProgressDbHelper(context);
    }

    /**
     * Reads every row into a map from kind to count. Rows whose code no longer names a constant
     * are skipped rather than failing, and an empty table yields an empty map.
     */
    public Map<AchievementType, Integer> getProgressMap() {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor c = db.query(
                AchievementTypeProgressDbHelper.Entry.TABLE_NAME, new String[] { AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_COUNT, AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_CODE },
                null, null, null, null, null);

        Map<AchievementType, Integer> counterMap = new HashMap<>();
        if (c.moveToFirst()) {
            while(!c.isAfterLast()) {
                int objectiveCount = c.getInt(c.getColumnIndex(
                        AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_COUNT));
                AchievementType achievementType = AchievementType.getValue(c.getString(c.getColumnIndex(
                        AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_CODE)));
                Log.i("smok", "achievementType: " + achievementType);
                if (achievementType != null) {
                    counterMap.put(achievementType, objectiveCount);
                }
                c.moveToNext();
            }
        }
        c.close();
        db.close();

        return counterMap;
    }

    public void increaseObjectiveCount(AchievementType achievementType, int change) {
        increaseObjectiveCount(achievementType.name(), change);
    }

    /**
     * Overwrites the counter with count, creating the row if it is absent; setting 7 leaves 7
     * whatever was stored before.
     */
    public void setObjectiveCount(AchievementType achievementType, int count) {
        String code = achievementType.name();
        if (getObjectiveCountOrNull(code) == null) {
            insertObjectiveCount(code, count);
        } else {
            updateObjectiveCount(code, count);
        }
    }

    /**
     * Adds change to the stored value: stored 3 with change 2 gives 5. With no row yet, change
     * itself becomes the starting value, so a negative change can create a negative counter.
     */
    private void increaseObjectiveCount(String code, int change) {
        Integer objectiveCount = getObjectiveCountOrNull(code);
        if (objectiveCount == null) {
            insertObjectiveCount(code, change);
        } else {
            updateObjectiveCount(code, objectiveCount+change);
        }
    }

    public int getObjectiveCount(AchievementType achievementType) {
        return getObjectiveCount(achievementType.name());
    }

    /**
     * Maps the absent-row null to 0 so callers get a plain int.
     */
    private int getObjectiveCount(String code) {
        Integer objectiveCount = getObjectiveCountOrNull(code);
        if (objectiveCount == null) {
            return 0;
        }
        return objectiveCount;
    }

    /**
     * Looks up the row for code. Null means no row exists, which keeps it distinct from a stored
     * zero. The UNIQUE constraint on code means at most one row matches.
     */
    private Integer getObjectiveCountOrNull(String code) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor c = db.query(
                AchievementTypeProgressDbHelper.Entry.TABLE_NAME, new String[] { AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_COUNT },
                AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_CODE + " = ? ", new String[] {code},
                null, null, null);
        try {
            if (c.moveToFirst() && !c.isAfterLast()) {
                return c.getInt(c.getColumnIndex(
                        AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_COUNT));
            } else {
                return null;
            }
        } finally {
            c.close();
            db.close();
        }
    }

    /**
     * Uses insertOrThrow, so a second insert for an existing code throws on the UNIQUE constraint
     * instead of returning -1. Callers check for a row first.
     */
    private void insertObjectiveCount(String code, int status) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_COUNT,status);
            values.put(AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_CODE,code);
            db.insertOrThrow(AchievementTypeProgressDbHelper.Entry.TABLE_NAME, null, values);
        } finally {
            db.close();
        }
    }

    /**
     * Sets the count of the row matching code; no row is created when none matches.
     */
    private void updateObjectiveCount(String code, int value) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_COUNT,value);
        db.update(AchievementTypeProgressDbHelper.Entry.TABLE_NAME, cv,
                AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_CODE + " = ? ", new String[] {code});
    }

    public void removeAllProgress() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        db.delete(AchievementTypeProgressDbHelper.Entry.TABLE_NAME,
                null, null);
    }

    /**
     * Deletes the counter for one code, after which reads report 0 for it.
     */
    public void removeProgress(String code) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        db.delete(AchievementTypeProgressDbHelper.Entry.TABLE_NAME,
                AchievementTypeProgressDbHelper.Entry.COLUMN_NAME_CODE + " = ? ", new String[] {code});
    }

}
