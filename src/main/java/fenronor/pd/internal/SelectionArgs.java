package fenronor.pd.internal;

import java.util.Collection;

/**
 * A selection of the profile database's key table by a set of keys: the where clause with a
 * parameter a key, and the keys as its arguments.
 */
public final class SelectionArgs {

    public final String where;
    public final String[] args;

    private SelectionArgs(String where, String[] args) {
        this.where = where;
        this.args = args;
    }

    /** Rows whose key is one of the keys; no keys select no rows. */
    public static SelectionArgs fromKeys(Collection<?> keys) {
        if (keys == null || keys.isEmpty()) {
            return new SelectionArgs("0", new String[0]);
        }
        StringBuilder where = new StringBuilder(ProfileRow.COLUMN_KEY).append(" IN (");
        String[] args = new String[keys.size()];
        int i = 0;
        for (Object key : keys) {
            where.append(i == 0 ? "?" : ",?");
            args[i++] = String.valueOf(key);
        }
        return new SelectionArgs(where.append(')').toString(), args);
    }
}
