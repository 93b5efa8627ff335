package com.lorlemex.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorlemex.objects.Item;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The articles the user saved, in the library's SQLite database: one row per article id with
 * what the saved articles list shows and opens (texts, ids, image, flags) and the date it was
 * saved. The list comes newest first.
 */
public class SavedArticleTable extends SQLiteOpenHelper {

    private static final String DB_NAME = "mint_saved_articles.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE = "saved_articles";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String SUB_TITLE = "sub_title";
    private static final String RED_LINE = "red_line";
    private static final String VERTICAL_ID = "vertical_id";
    private static final String PATH_ID = "path_id";
    private static final String PROVIDER_ID = "provider_id";
    private static final String TYPE = "type";
    private static final String WEB_URL = "web_url";
    private static final String MEDIA_URL_29 = "media_url_29";
    private static final String IS_PLAYER = "is_player";
    private static final String IS_BLOG = "is_blog";
    private static final String IS_QUOTE = "is_quote";
    private static final String SAVED_DATE = "saved_date";
    private static final String SAVED_AT = "saved_at";

    private static final String DATE_FORMAT = "dd/MM/yyyy";

    public SavedArticleTable(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " TEXT PRIMARY KEY, " + TITLE + " TEXT, "
                + SUB_TITLE + " TEXT, " + RED_LINE + " TEXT, " + VERTICAL_ID + " TEXT, " + PATH_ID + " TEXT, "
                + PROVIDER_ID + " TEXT, " + TYPE + " TEXT, " + WEB_URL + " TEXT, " + MEDIA_URL_29 + " TEXT, "
                + IS_PLAYER + " INTEGER, " + IS_BLOG + " INTEGER, " + IS_QUOTE + " INTEGER, "
                + SAVED_DATE + " TEXT, " + SAVED_AT + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the article, dated today; saving an already saved article replaces its row. */
    public void addArticle(Item item) {
        ContentValues values = toValues(item);
        long now = System.currentTimeMillis();
        values.put(SAVED_AT, now);
        values.put(SAVED_DATE, new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(now)));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Rewrites a saved article's fields (e.g. its opened flag), keeping when it was saved. */
    public void upDateArticle(Item item) {
        getWritableDatabase().update(TABLE, toValues(item), ID + "=?", new String[]{item.ID});
    }

    public void deleteArticle(Item item) {
        getWritableDatabase().delete(TABLE, ID + "=?", new String[]{item.ID});
    }

    public boolean isArticleSaved(String itemId) {
        if (itemId == null) {
            return false;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{ID}, ID + "=?",
                new String[]{itemId}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /** The saved articles, the newest first; each carries its saved date as Date. */
    public ArrayList<Item> getArticlesList() {
        ArrayList<Item> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, SAVED_AT + " DESC")) {
            while (cursor.moveToNext()) {
                Item item = new Item();
                item.ID = string(cursor, ID);
                item.Title = string(cursor, TITLE);
                item.SubTitle = string(cursor, SUB_TITLE);
                item.RedLine = string(cursor, RED_LINE);
                item.VerticalID = string(cursor, VERTICAL_ID);
                item.PathID = string(cursor, PATH_ID);
                item.ProviderId = string(cursor, PROVIDER_ID);
                item.Type = string(cursor, TYPE);
                item.WebUrl = string(cursor, WEB_URL);
                item.MediaUrl_29 = string(cursor, MEDIA_URL_29);
                item.IsPlayer = cursor.getInt(cursor.getColumnIndexOrThrow(IS_PLAYER)) != 0;
                item.IsBlog = cursor.getInt(cursor.getColumnIndexOrThrow(IS_BLOG)) != 0;
                item.IsQuote = cursor.getInt(cursor.getColumnIndexOrThrow(IS_QUOTE)) != 0;
                item.Date = string(cursor, SAVED_DATE);
                items.add(item);
            }
        }
        return items;
    }

    private static ContentValues toValues(Item item) {
        ContentValues values = new ContentValues();
        values.put(ID, item.ID);
        values.put(TITLE, item.Title);
        values.put(SUB_TITLE, item.SubTitle);
        values.put(RED_LINE, item.RedLine);
        values.put(VERTICAL_ID, item.VerticalID);
        values.put(PATH_ID, item.PathID);
        values.put(PROVIDER_ID, item.ProviderId);
        values.put(TYPE, item.Type);
        values.put(WEB_URL, item.WebUrl);
        values.put(MEDIA_URL_29, item.MediaUrl_29);
        values.put(IS_PLAYER, item.IsPlayer ? 1 : 0);
        values.put(IS_BLOG, item.IsBlog ? 1 : 0);
        values.put(IS_QUOTE, item.IsQuote ? 1 : 0);
        return values;
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
