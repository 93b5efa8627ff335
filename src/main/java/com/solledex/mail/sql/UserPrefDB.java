/*
 * Keeps one user's preferences as a row in its own SQLite table. saveUserPref empties the table
 * before inserting, so a table filled only through it holds at most one row, and getUserPref reads
 * the first row back through setContact. setValues and setContact map between columns and the two
 * sub-objects returned by getMail and getWalla, storing two flags as "1"/"0" strings and two
 * settings as ints. upDateMobileSignature changes the signature column alone, locating the row by
 * user_name through getUserRowId.
 */
package com.solledex.mail.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solledex.mail.objects.UserPrefObject;

public class UserPrefDB {
    /**
     * Column values are the names used both for writing through setValues and for reading by name
     * in setContact.
     */
    public static final String TABLE_NAME = "user_pref_table";

    static final String FIRST_NAME = "first_name";
    static final String LAST_NAME = "last_name";
    static final String USER_NAME = "user_name";
    static final String LANGUAGE = "language";
    static final String THEME = "theme";
    static final String DOMAIN = "domain";
    static final String MOBILE_SIGNATURE = "mobile_signature";
    static final String ADD_CONTACTS = "add_contacts";
    static final String SHOW_IN_SENT = "show_in_sent";
    static final String SIGNATURE_ACTIVE = "signature_active";
    static final String PUSH_STATE = "mobilepush";
    /**
     * Used only to reach the DataBaseHelper singleton on every call.
     */
    private Context mContext;

    public UserPrefDB(Context context) {
        mContext = context;
    }


    /**
     * Projection for getUserPref; setContact reads each of these columns by name, so a column
     * dropped here gives index -1 there.
     */
    private String[] getColumns() {
        return new String[]{LANGUAGE, THEME, USER_NAME, DOMAIN
                , MOBILE_SIGNATURE, FIRST_NAME, LAST_NAME, ADD_CONTACTS, SHOW_IN_SENT, SIGNATURE_ACTIVE,PUSH_STATE
        };
    }

    /**
     * Empties the table first so the new row replaces any earlier one; clearTable's result is
     * ignored because an empty table gives false. Returns true when insert yields a positive row
     * id.
     */
    public boolean saveUserPref(com.solledex.mail.objects
                                        .UserPrefObject userPref) {
        clearTable();
        return DataBaseHelper.getInstance(mContext)
                .getReadableDatabase().insert(TABLE_NAME, null, setValues(userPref)) > 0;
    }


    /**
     * Returns the preferences from the first row, or null when the table is empty or the query
     * throws.
     */
    public com.solledex.mail.objects.UserPrefObject getUserPref() {

        Cursor cursor = null;
        String[] args = getColumns();


        try {
            cursor = DataBaseHelper.getInstance(mContext).getReadableDatabase()
                    .query(TABLE_NAME, args, null, null, null, null, null);


        } catch (Exception e) {
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The cursor is closed before returning because this path leaves the method early.
                com.solledex.mail.objects.UserPrefObject userPref = setContact(cursor);
                cursor.close();
                return userPref;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Null or empty text or username changes nothing and returns false. The row is found by
     * username first; for row 4 the clause is "_id=4", and an unknown user gives "_id=-1", so the
     * result depends on whether any row has that _id.
     */
    public boolean upDateMobileSignature(String text, String username) {
        int c = 0;
        if (text != null && !text.isEmpty() && username != null && !username.isEmpty()) {
            String query = "_id=" + String.valueOf(getUserRowId(username));
            SQLiteDatabase db = DataBaseHelper.getInstance(mContext).getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MOBILE_SIGNATURE, text);
            c= db.update(TABLE_NAME, contentValues, query, null);
        }

        return c > 0;
    }

    /**
     * Returns the _id of the first row whose user_name matches, or -1 when none matches or the
     * query throws.
     */
    private int getUserRowId(String username) {
        String[] columns = new String[]{"_id"};
        String query = USER_NAME + "=?";
        String[] args = new String[]{username};
        Cursor cursor;
        try {
            cursor = DataBaseHelper.getInstance(mContext).getReadableDatabase()
                    .query(TABLE_NAME, columns, query, args, null, null, null);
        } catch (Exception e) {
            return -1;
        }
        if (cursor != null && cursor.moveToFirst()) {


            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return id;


        }
        if (cursor != null) {
            cursor.close();
        }
        return -1;
    }

    /**
     * Builds a fresh UserPrefObject from the current cursor row without moving the cursor; the
     * caller must have positioned it first.
     */
    private com.solledex.mail.objects.UserPrefObject setContact(Cursor cursor) {
        com.solledex.mail.objects
                .UserPrefObject userPref = new com.solledex.mail.objects
                .UserPrefObject();

        userPref.getMail().setLang(cursor.getString(cursor.getColumnIndex(LANGUAGE)));
        userPref.getMail().setTheme(cursor.getString(cursor.getColumnIndex(THEME)));
        userPref.getMail().setDomain(cursor.getString(cursor.getColumnIndex(DOMAIN)));
        userPref.getMail().setMobilesigntext(cursor.getString(cursor.getColumnIndex(MOBILE_SIGNATURE)));
        // ADD_CONTACTS and PUSH_STATE are read as ints, as setValues writes them, while
        // show_in_sent and signature_active are "1"/"0" strings compared with "1".
        userPref.getMail().setAddrcptascontacts(cursor.getInt(cursor.getColumnIndex(ADD_CONTACTS)));
        userPref.getMail().setShowinsent(cursor.getString(cursor.getColumnIndex(SHOW_IN_SENT)).equals("1"));
        userPref.getMail().setMobilesignisactive(cursor.getString(cursor.getColumnIndex(SIGNATURE_ACTIVE)).equals("1"));
        userPref.getMail().setMobilepush(cursor.getInt(cursor.getColumnIndex(PUSH_STATE)));
        userPref.getWalla().setFirstName(cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
        userPref.getWalla().setLastName(cursor.getString(cursor.getColumnIndex(LAST_NAME)));
        userPref.getWalla().setUsername(cursor.getString(cursor.getColumnIndex(USER_NAME)));
        return userPref;
    }


    /**
     * Flattens both sub-objects into one row, mirroring setContact column for column.
     */
    private ContentValues setValues(com.solledex.mail.objects.
            UserPrefObject userPref) {
        ContentValues values = new ContentValues();
        values.put(LANGUAGE, userPref.getMail().getLang());
        values.put(THEME, userPref.getMail().getTheme());
        values.put(USER_NAME, userPref.getWalla().getUsername());
        values.put(DOMAIN, userPref.getMail().getDomain());
        values.put(MOBILE_SIGNATURE, userPref.getMail().getMobilesigntext());
        values.put(FIRST_NAME, userPref.getWalla().getFirstName());
        values.put(LAST_NAME, userPref.getWalla().getLastName());
        values.put(ADD_CONTACTS, userPref.getMail().getAddrcptascontacts());
        values.put(SHOW_IN_SENT, boolToString(userPref.getMail().isShowinsent()));
        values.put(SIGNATURE_ACTIVE, boolToString(userPref.getMail().isMobilesignisactive()));
        values.put(PUSH_STATE, userPref.getMail().getMobilepush());
        return values;
    }

    /**
     * Deletes every row; true only when at least one row existed.
     */
    private boolean clearTable() {
        return DataBaseHelper.getInstance(mContext)
                .getReadableDatabase().delete(TABLE_NAME, null, null) > 0;
    }

    /**
     * Encodes the two string flags that setContact decodes by comparing with "1".
     */
    private String boolToString(boolean b) {
        return b ? "1" : "0";
    }
}
