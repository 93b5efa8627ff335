package il.co.solledex.wcl.analytics.base;

import android.os.Bundle;

/**
 * The parameters of one analytics event (e.g. a prompt's impression), by name.
 */
public class BaseMetadataModel {

    public final Bundle params = new Bundle();

    /** A null value is left out. */
    public void add(String key, String value) {
        if (value != null) {
            params.putString(key, value);
        }
    }
}
