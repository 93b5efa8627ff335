package com.solledex.mail.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The mail module's SQLite database: the mail list cache (MailsDB) and the user's preferences
 * (UserPrefDB). One instance per process, on the application context.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "walla_mail.db";
    private static final int DB_VERSION = 1;
    private static DataBaseHelper Instance = null;

    synchronized public static DataBaseHelper getInstance(Context context) {
        if (Instance == null)
            Instance = new DataBaseHelper(context.getApplicationContext());
        return Instance;
    }

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + MailsDB.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MailsDB.SWID + " TEXT, " + MailsDB.MAIL_ID + " TEXT, " + MailsDB.IS_SENT + " TEXT, "
                + MailsDB.CREATED + " TEXT, " + MailsDB.ADDRESS_NAME + " TEXT, " + MailsDB.ADDRESS_EMAIL + " TEXT, "
                + MailsDB.IS_READ + " TEXT, " + MailsDB.IS_FORWARD + " TEXT, " + MailsDB.IS_REPLIED + " TEXT, "
                + MailsDB.HAS_ATTACHMENTS + " TEXT, " + MailsDB.FOLDER_ID + " INTEGER, " + MailsDB.IS_FLAGGED + " TEXT, "
                + MailsDB.SUBJECT + " TEXT, " + MailsDB.SUMMERY + " TEXT, " + MailsDB.ICON_LETTER + " TEXT, "
                + MailsDB.ICON_COLOR + " TEXT, " + MailsDB.ICON_IMAGE_URL + " TEXT)");
        db.execSQL("CREATE TABLE " + UserPrefDB.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + UserPrefDB.FIRST_NAME + " TEXT, " + UserPrefDB.LAST_NAME + " TEXT, " + UserPrefDB.USER_NAME + " TEXT, "
                + UserPrefDB.LANGUAGE + " TEXT, " + UserPrefDB.THEME + " TEXT, " + UserPrefDB.DOMAIN + " TEXT, "
                + UserPrefDB.MOBILE_SIGNATURE + " TEXT, " + UserPrefDB.ADD_CONTACTS + " INTEGER, "
                + UserPrefDB.SHOW_IN_SENT + " TEXT, " + UserPrefDB.SIGNATURE_ACTIVE + " TEXT, "
                + UserPrefDB.PUSH_STATE + " INTEGER)");
    }

    /** The tables only cache server data, so an upgrade drops and recreates them. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + MailsDB.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + UserPrefDB.TABLE_NAME);
        onCreate(db);
    }
}
