package fenronor.pd.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The profile database an attribute reads its keys from (ProfileRow's table), open once open()
 * succeeded.
 */
public class AttributeHandler {

    private static final String DB_NAME = "fenronor_profile.db";

    /** The open database's queries; null until open. */
    public Db db;
    public boolean isOpen;

    private final Helper helper;

    public AttributeHandler(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public synchronized void open() {
        if (!isOpen) {
            db = new Db(helper.getWritableDatabase());
            isOpen = true;
        }
    }

    /** The queries on the key table. */
    public static final class Db {
        private final SQLiteDatabase database;

        Db(SQLiteDatabase database) {
            this.database = database;
        }

        public Cursor query(String[] columns, SelectionArgs selection) {
            return database.query(ProfileRow.TABLE, columns, selection.where, selection.args, null, null, null);
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + ProfileRow.TABLE + " (" + ProfileRow.COLUMN_KEY + " TEXT PRIMARY KEY, "
                    + ProfileRow.COLUMN_STATUS + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
