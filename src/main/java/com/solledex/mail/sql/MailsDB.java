/*
 * Keeps mail list entries as rows of one SQLite table and rebuilds them, getting the database from
 * the DataBaseHelper singleton on every call. setValues flattens an EmailsEntity, with its address
 * and icon, into ContentValues for inserts and updates. getMailsList and getMail read rows back
 * using the projection from getColumns and rebuild the address and icon sub-objects. Booleans are
 * stored as the strings "1" and "0" and read back by comparing with "1". Rows are matched by swid
 * for update, delete and existence checks, by mail_id for single lookups and by folder_id for
 * folder lists.
 */
package com.solledex.mail.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.solledex.mail.objects.MailListObject;

import java.util.ArrayList;
import java.util.List;

public class MailsDB {
    /**
     * Table and column names used by every query, insert and cursor read below; a value here is
     * the column the code addresses, so editing one redirects all of them at once.
     */
    public static final String TABLE_NAME = "mail_table";
    public static final String SWID = "swid";
    public static final String MAIL_ID = "mail_id";
    public static final String IS_SENT = "is_sent";
    public static final String CREATED = "created";
    public static final String ADDRESS_NAME = "address_name";
    public static final String ADDRESS_EMAIL = "address_email";
    public static final String IS_READ = "is_read";
    public static final String IS_FORWARD = "is_forward";
    public static final String IS_REPLIED = "is_replied";
    public static final String HAS_ATTACHMENTS = "has_attachments";
    public static final String FOLDER_ID = "folder_id";
    public static final String IS_FLAGGED = "is_flagged";
    public static final String SUBJECT = "subject";
    public static final String SUMMERY = "summery";
    public static final String ICON_LETTER = "icon_letter";
    public static final String ICON_COLOR = "icon_color";
    public static final String ICON_IMAGE_URL = "icon_image_url";
    /**
     * Held only so each method can reach the DataBaseHelper singleton.
     */
    private Context mContext;

    public MailsDB(Context context) {
        mContext = context;
    }

    /**
     * Projection for getMailsList and getMail; any column they read by name must be listed here,
     * because getColumnIndex returns -1 for a column the cursor does not hold.
     */
    private String[] getColumns() {
        return new String[]{IS_FORWARD, CREATED, IS_REPLIED, SWID, MAIL_ID, SUMMERY,
                IS_READ, IS_FLAGGED, IS_SENT, HAS_ATTACHMENTS, FOLDER_ID, SUBJECT, ADDRESS_NAME,
                ADDRESS_EMAIL, ICON_COLOR, ICON_LETTER, ICON_IMAGE_URL
        };
    }

    /**
     * Inserts the list's mails one at a time through saveMail; a null object or a null list stores
     * nothing, and a failed insert for one mail does not stop the loop, since saveMail reports it
     * only through a return value that is ignored here.
     */
    public void saveMailsList(MailListObject mailListObject, int folderId) {
        if (mailListObject != null) {
            List<MailListObject.EmailsEntity> mList = mailListObject.getEmails();
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    saveMail(mList.get(i));
                }

            }
        }
    }

    /**
     * Fetches only the _id column of rows with this swid, since the count of rows is all the
     * method needs.
     */
    public boolean isExists(String swid) {
        boolean isExists = false;
        Cursor cursor = null;
        String[] columns = new String[]{"_id"};
        String query = SWID + "=?";
        String[] args = new String[]{swid};
        try {
            cursor = DataBaseHelper.getInstance(mContext).getReadableDatabase()
                    .query(TABLE_NAME, columns, query, args, null, null, null);


        } catch (Exception e) {
            // A query that throws is reported as "not found".
            return isExists;
        }
        // Any count from one upward means at least one stored row carries this swid.
        if (cursor.getCount() > 0) {
            isExists = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isExists;
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure, so a positive id means the
     * row was stored; a thrown SQLException also yields false.
     */
    private boolean saveMail(MailListObject.EmailsEntity mail) {
        boolean flag = false;
        try {
            // Android's getReadableDatabase normally returns the same writable database as
            // getWritableDatabase, which is why inserts and deletes can go through it here.
            if (DataBaseHelper.getInstance(mContext).getReadableDatabase().insert(TABLE_NAME, null, setValues(mail)) > 0) {
                flag = true;
            }
        } catch (SQLException ex) {
        }
        return flag;
    }

    /**
     * Rewrites every column of the rows whose swid matches, using the same mapping as inserts;
     * returns true when at least one row changed, and false for a null mail or no match.
     */
    public boolean updateMail(MailListObject.EmailsEntity mail) {
        int c = 0;
        if (mail != null) {
            ContentValues newStatus = setValues(mail);
            c = DataBaseHelper.getInstance(mContext).getReadableDatabase().update
                    (TABLE_NAME, newStatus, SWID + "=?", new String[]{String.valueOf(mail.getSwid())});

        }
        return c > 0;
    }

    /**
     * Removes the rows whose swid matches; true when at least one row went, false for a null mail
     * or no match.
     */
    public boolean deleteMail(MailListObject.EmailsEntity mail) {
        if (mail != null) {
            return DataBaseHelper.getInstance(mContext).getReadableDatabase()
                    .delete(TABLE_NAME, SWID + "=?", new String[]{String.valueOf(mail.getSwid())}) != 0;
        }
        return false;
    }

    /**
     * Removes every mail of one folder; the id is built into the where clause as a quoted literal
     * rather than a bound argument, so folder 3 gives folder_id='3'.
     */
    private boolean deleteMailWithFolderId(int folderId) {
        return DataBaseHelper.getInstance(mContext).getReadableDatabase()
                .delete(TABLE_NAME, FOLDER_ID + "=" + "'" + folderId + "'", null) != 0;
    }

    /**
     * Returns every stored mail of one folder in cursor order; the empty list is attached before
     * the query, so an empty folder or a failed query still returns an object whose list is empty
     * rather than null.
     */
    public MailListObject getMailsList(int folderId) {
        MailListObject mailListObject = new MailListObject();
        ArrayList<MailListObject.EmailsEntity> array = new ArrayList<>();
        mailListObject.setEmails(array);
        String[] args = getColumns();
        Cursor cursor = null;
        String query = FOLDER_ID + "=?";
        String[] columns = new String[]{String.valueOf(folderId)};
        try {
            cursor = DataBaseHelper.getInstance(mContext).getReadableDatabase()
                    .query(TABLE_NAME, args, query, columns, null, null, null);


        } catch (Exception e) {
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MailListObject.EmailsEntity mail = new MailListObject.EmailsEntity();

                    // Stored flags are "1" or "0"; only an exact "1" maps to true, so "0" becomes
                    // false.
                    mail.setIs_forwarded(cursor.getString(cursor.getColumnIndex(IS_FORWARD)).equals("1"));
                    mail.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
                    mail.setIs_replied(cursor.getString(cursor.getColumnIndex(IS_REPLIED)).equals("1"));
                    mail.setSwid(cursor.getString(cursor.getColumnIndex(SWID)));
                    mail.setId(cursor.getString(cursor.getColumnIndex(MAIL_ID)));
                    mail.setSummary(cursor.getString(cursor.getColumnIndex(SUMMERY)));
                    mail.setIs_read(cursor.getString(cursor.getColumnIndex(IS_READ)).equals("1"));
                    mail.setIs_flagged(cursor.getString(cursor.getColumnIndex(IS_FLAGGED)).equals("1"));
                    mail.setIs_sent(cursor.getString(cursor.getColumnIndex(IS_SENT)).equals("1"));
                    mail.setHas_attachments(cursor.getString(cursor.getColumnIndex(HAS_ATTACHMENTS)).equals("1"));
                    // folder_id is read back as an int, matching the int written by setValues.
                    mail.setFolder_id(cursor.getInt(cursor.getColumnIndex(FOLDER_ID)));
                    mail.setSubject(cursor.getString(cursor.getColumnIndex(SUBJECT)));
                    // The address is rebuilt from its two flattened columns, name first and email
                    // second.
                    mail.setAddress(new MailListObject.EmailsEntity.AddressEntity
                            (cursor.getString(cursor.getColumnIndex(ADDRESS_NAME)),
                                    cursor.getString(cursor.getColumnIndex(ADDRESS_EMAIL))));
                    // Icon colour, letter and image URL are likewise regrouped into one
                    // IconEntity.
                    MailListObject.EmailsEntity.IconEntity iconEntity =
                            new MailListObject.EmailsEntity.IconEntity();
                    iconEntity.setColor(cursor.getString(cursor.getColumnIndex(ICON_COLOR)));
                    iconEntity.setLetter(cursor.getString(cursor.getColumnIndex(ICON_LETTER)));
                    iconEntity.setImgUrl(cursor.getString(cursor.getColumnIndex(ICON_IMAGE_URL)));
                    mail.setIcon(iconEntity);


                    mailListObject.getEmails().add(mail);
                } while (cursor.moveToNext());


            }
            // Closed after the loop, and also when the cursor had no rows.
            cursor.close();
        }
        return mailListObject;
    }

    /**
     * Looks up a mail by mail_id; it always returns an entity, left blank when no row matches or
     * the query throws, and when several rows match, each pass overwrites the same object, so the
     * last row's values win.
     */
    public MailListObject.EmailsEntity getMail(String mail_id) {
        MailListObject.EmailsEntity mail = new MailListObject.EmailsEntity();
        String[] args = getColumns();
        Cursor cursor = null;
        String query = MAIL_ID + "=?";
        String[] columns = new String[]{mail_id};
        try {
            cursor = DataBaseHelper.getInstance(mContext).getReadableDatabase()
                    .query(TABLE_NAME, args, query, columns, null, null, null);


        } catch (Exception e) {
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {


                    mail.setIs_forwarded(cursor.getString(cursor.getColumnIndex(IS_FORWARD)).equals("1"));
                    mail.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
                    mail.setIs_replied(cursor.getString(cursor.getColumnIndex(IS_REPLIED)).equals("1"));
                    mail.setSwid(cursor.getString(cursor.getColumnIndex(SWID)));
                    mail.setId(cursor.getString(cursor.getColumnIndex(MAIL_ID)));
                    mail.setSummary(cursor.getString(cursor.getColumnIndex(SUMMERY)));
                    mail.setIs_read(cursor.getString(cursor.getColumnIndex(IS_READ)).equals("1"));
                    mail.setIs_flagged(cursor.getString(cursor.getColumnIndex(IS_FLAGGED)).equals("1"));
                    mail.setIs_sent(cursor.getString(cursor.getColumnIndex(IS_SENT)).equals("1"));
                    mail.setHas_attachments(cursor.getString(cursor.getColumnIndex(HAS_ATTACHMENTS)).equals("1"));
                    mail.setFolder_id(cursor.getInt(cursor.getColumnIndex(FOLDER_ID)));
                    mail.setSubject(cursor.getString(cursor.getColumnIndex(SUBJECT)));
                    mail.setAddress(new MailListObject.EmailsEntity.AddressEntity
                            (cursor.getString(cursor.getColumnIndex(ADDRESS_NAME)),
                                    cursor.getString(cursor.getColumnIndex(ADDRESS_EMAIL))));
                    MailListObject.EmailsEntity.IconEntity iconEntity =
                            new MailListObject.EmailsEntity.IconEntity();
                    iconEntity.setColor(cursor.getString(cursor.getColumnIndex(ICON_COLOR)));
                    iconEntity.setLetter(cursor.getString(cursor.getColumnIndex(ICON_LETTER)));
                    iconEntity.setImgUrl(cursor.getString(cursor.getColumnIndex(ICON_IMAGE_URL)));
                    mail.setIcon(iconEntity);


                } while (cursor.moveToNext());


            }
            cursor.close();
        }
        return mail;
    }

    /**
     * Maps a mail to column values, the inverse of the cursor reads; address and icon are
     * dereferenced directly, so both must be set on the mail.
     */
    private ContentValues setValues(MailListObject.EmailsEntity mail) {
        ContentValues values = new ContentValues();
        values.put(IS_FORWARD, boolToString(mail.isIs_forwarded()));
        values.put(CREATED, mail.getCreated());
        values.put(IS_REPLIED, boolToString(mail.isIs_replied()));
        values.put(SWID, mail.getSwid());
        values.put(MAIL_ID, mail.getId());
        values.put(SUMMERY, mail.getSummary());
        values.put(IS_READ, boolToString(mail.isIs_read()));
        values.put(IS_FLAGGED, boolToString(mail.isIs_flagged()));
        values.put(IS_SENT, boolToString(mail.isIs_sent()));
        values.put(HAS_ATTACHMENTS, boolToString(mail.isHas_attachments()));
        values.put(FOLDER_ID, mail.getFolder_id());
        values.put(SUBJECT, mail.getSubject());
        values.put(ADDRESS_NAME, mail.getAddress().getName());
        values.put(ADDRESS_EMAIL, mail.getAddress().getEmail());
        values.put(ICON_COLOR, mail.getIcon().getColor());
        values.put(ICON_LETTER, mail.getIcon().getLetter());
        values.put(ICON_IMAGE_URL, mail.getIcon().getImgUrl());
        return values;
    }

    /**
     * Deletes every row; returns true only when something was deleted, so an already empty table
     * gives false.
     */
    public boolean clearTable() {
        return DataBaseHelper.getInstance(mContext).getReadableDatabase().delete(TABLE_NAME, null, null) > 0;
    }

    /**
     * Encoding used for all flag columns and decoded by the comparisons with "1".
     */
    private String boolToString(boolean b) {
        return b ? "1" : "0";
    }
}
