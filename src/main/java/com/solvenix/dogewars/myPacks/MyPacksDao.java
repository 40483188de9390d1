/*
 * Stores owned packs in a local SQLite table, one row per pack, each tagged with a guid whose last
 * eight characters are derived from its first 28 characters plus the pack code. Inserting writes a
 * row and then asks the event service to check pack objectives. Reading walks rows newest first,
 * keeps only rows whose tag matches their code, lets a repeated tag cancel the earlier entry it
 * matches, drops codes the catalogue no longer knows, then groups by code with counts and sorts by
 * price, highest first. Each method opens and closes the database itself.
 */
package com.solvenix.dogewars.myPacks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.dogewarsbattle.battle.CollectionUtils;
import com.solvenix.dogewars.packs.Pack;
import com.solvenix.dogewars.packs.PackDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MyPacksDao {
    public MyPacksDao(Context context, PackDao packDao) {
        mDbHelper = new MyPacksDbHelper(context);
        this.packDao = packDao;
    }

    private MyPacksDbHelper mDbHelper;
    private PackDao packDao;

    public int insertCase(EventService eventService, PackReward packReward) {
        return insertCase(eventService, packReward.getPackCode());
    }

    public int insertCase(EventService eventService, String packCode) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // The guid ties the row to its pack code, so a row whose code is later changed fails
        // isGuidOK and is ignored when read.
        String guid = generateGuid(packCode);
        ContentValues values = new ContentValues();
        values.put(InventoryEntry.COLUMN_NAME_GUID, guid);
        values.put(InventoryEntry.COLUMN_NAME_CASE_CODE, packCode);

        long rowId = db.insert(
                InventoryEntry.TABLE_NAME,
                null,
                values);

        db.close();
        // Checked after the insert, so the new pack already counts.
        eventService.showObjectivesIfFinished(AchievementType.MY_PACKS);
        // The new row id is returned as an int; SQLiteDatabase.insert gives -1 when the insert
        // fails.
        return (int) rowId;
    }

    public List<MyPack> getMyPacksList() {
        List<MyPack> packs = new ArrayList<>();
        List<String> guids = new ArrayList<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] projection = {
                InventoryEntry._ID,
                InventoryEntry.COLUMN_NAME_GUID,
                InventoryEntry.COLUMN_NAME_CASE_CODE

        };

        // Newest rows first; this decides which row's id survives when entries with equal tags
        // cancel.
        String sortOrder =
                InventoryEntry._ID + " DESC";

        Cursor cursor = db.query(
                InventoryEntry.TABLE_NAME,  // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex(InventoryEntry._ID));
                String caseCode = cursor.getString(cursor.getColumnIndex(InventoryEntry.COLUMN_NAME_CASE_CODE));
                String guid = cursor.getString(cursor.getColumnIndex(InventoryEntry.COLUMN_NAME_GUID));

                // Rows whose guid does not verify against their own code are skipped entirely.
                if (isGuidOK(caseCode, guid)) {
                    // guids and packs are kept parallel, so one index removes the matching entry
                    // from both. Example: two rows sharing a guid both vanish; a third row with
                    // that guid would be added again.
                    int guidIndex = guids.indexOf(guid);
                    if (guidIndex != -1) {
                        guids.remove(guidIndex);
                        packs.remove(guidIndex);
                    } else if (packDao.findByCode(caseCode) != null) {
                        guids.add(guid);
                        packs.add(new MyPack(id, caseCode, 1));
                    } else {
                        //case unknown anymore
                    }
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();

        // Collapses entries by code: quantity counts them and id becomes the largest row id, the
        // newest row of that code. Example: rows 3, 7 and 5 with code plus75 give quantity 3 and
        // id 7.
        Map<String, MyPack> packMap = new HashMap<>();
        for (MyPack myPack : packs) {
            MyPack pack = packMap.get(myPack.packCode);
            if (pack != null) {
                pack.quantity++;
                if (pack.id < myPack.id) {
                    pack.id = myPack.id;
                }
            } else {
                packMap.put(myPack.packCode, myPack);
            }
        }

        List<MyPack> result = new ArrayList<>(packMap.values());
        // Descending by catalogue price; every code reaching this point was found in the catalogue
        // while reading, so both lookups in the comparator return a pack.
        Collections.sort(result, new Comparator<MyPack>() {
                    @Override
                    public int compare(MyPack o1, MyPack o2) {
                        Pack pack1 = packDao.findByCode(o1.packCode);
                        Pack pack2 = packDao.findByCode(o2.packCode);

                        return -CollectionUtils.compareInts(pack1.getPrice(),
                                pack2.getPrice());
                    }
                }
        );
        return result;
    }

    /**
     * Deletes one row by _ID and returns true only when exactly one row went away, so an unknown
     * id gives false.
     */
    public boolean removePack(int packId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String packIdKey = InventoryEntry._ID + " = ? ";
        int deleted = db.delete(InventoryEntry.TABLE_NAME, packIdKey, new String[]{String.valueOf(packId)});
        db.close();
        return deleted == 1;
    }

    /**
     * The first 28 characters of a random UUID string (36 characters with hyphens) get an
     * 8-character suffix appended, giving a 36-character tag.
     */
    private String generateGuid(String packCode) {
        String guidPart = UUID.randomUUID().toString().substring(0, 28);
        return hashGuid(guidPart, packCode);
    }

    /**
     * The suffix is cut from nine zeros followed by the lowercase hex of the String hashCode of
     * prefix plus code, always 8 characters long; the same computation runs when writing and when
     * checking, so a stored tag and its recomputation agree.
     */
    private String hashGuid(String guidPart, String packCode) {
        String hex = Integer.toHexString((guidPart + packCode).hashCode());
        hex = ("000000000" + hex).substring(hex.length(), hex.length() + 8);
        return guidPart + hex;
    }

    /**
     * Recomputes the suffix from the stored first 28 characters and the row's code and compares
     * whole strings; a guid shorter than 28 characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public boolean isGuidOK(String packCode, String guid) {
        String guidPart = guid.substring(0, 28);
        return hashGuid(guidPart, packCode).equals(guid);
    }

    /**
     * Returns the highest _ID stored for the code, or null when none exists; no guid check is made
     * here, unlike getMyPacksList.
     */
    public Integer getNextPackId(String packCode) {
        Integer result = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String sortOrder =
                InventoryEntry._ID + " DESC";

        Cursor cursor = db.query(
                InventoryEntry.TABLE_NAME,  // The table to query
                new String[]{InventoryEntry._ID},             // The array of columns to return (pass null to get all)
                InventoryEntry.COLUMN_NAME_CASE_CODE + " = ? ",              // The columns for the WHERE clause
                new String[]{packCode},          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

        // moveToFirst is false on an empty result, leaving result null.
        if (cursor.moveToFirst() && !cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex(InventoryEntry._ID));
            result = id;
        }
        cursor.close();
        db.close();

        return result;
    }


    /**
     * Table and column names shared with MyPacksDbHelper's CREATE statement; _ID comes from
     * BaseColumns, and case_code holds pack codes.
     */
    public static abstract class InventoryEntry implements BaseColumns {
        public static final String TABLE_NAME = "mycases";
        public static final String COLUMN_NAME_GUID = "guid";
        public static final String COLUMN_NAME_CASE_CODE = "case_code";
    }
}
