package com.lorlemex.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Where the video player left each video, so that it can offer to resume it: a row per video id
 * with the position and the video's duration (ms) and when it was watched. Only the most recent
 * MAX_ITEMS videos are kept.
 */
public class PlayerHistoryDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "mint_player_history.db";
    private static final int DB_VERSION = 1;
    private static final int MAX_ITEMS = 100;

    private static final String TABLE = "player_history";
    private static final String ITEM_ID = "item_id";
    private static final String POSITION = "position";
    private static final String DURATION = "duration";
    private static final String UPDATED_AT = "updated_at";

    public PlayerHistoryDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + ITEM_ID + " TEXT PRIMARY KEY, " + POSITION + " INTEGER, "
                + DURATION + " INTEGER, " + UPDATED_AT + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records where the video was left, replacing its earlier record. */
    public void addToHistory(String itemId, int position, int duration) {
        if (itemId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ITEM_ID, itemId);
        values.put(POSITION, position);
        values.put(DURATION, duration);
        values.put(UPDATED_AT, System.currentTimeMillis());
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Drops the oldest records beyond MAX_ITEMS.
        db.execSQL("DELETE FROM " + TABLE + " WHERE " + ITEM_ID + " NOT IN (SELECT " + ITEM_ID + " FROM "
                + TABLE + " ORDER BY " + UPDATED_AT + " DESC LIMIT " + MAX_ITEMS + ")");
    }

    /** Where the video was left (ms); 0 when it has no record. */
    public int getItemPosition(String itemId) {
        if (itemId == null) {
            return 0;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{POSITION}, ITEM_ID + "=?",
                new String[]{itemId}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Forgets the video, e.g. once it was watched to the end. */
    public void removeFromHistory(String itemId) {
        if (itemId == null) {
            return;
        }
        getWritableDatabase().delete(TABLE, ITEM_ID + "=?", new String[]{itemId});
    }
}
