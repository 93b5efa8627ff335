package fenronor.pd.internal;

/**
 * A row of the profile database's key table: a key the user has (e.g. an app or a place) and its
 * status; COLUMNS is the projection that reads them in that order.
 */
public class ProfileRow {

    public static final String TABLE = "profile_keys";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_STATUS = "status";
    public static final String[] COLUMNS = {COLUMN_KEY, COLUMN_STATUS};

    public String key;
    public String status;
}
