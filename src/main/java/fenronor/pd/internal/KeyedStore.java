package fenronor.pd.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * A store of values by key and attribute name, kept in memory.
 */
class KeyedStore {

    private final Map<String, Object> values = new HashMap<>();

    public synchronized Object get(String key, String attribute) {
        return values.get(attribute + "\u0000" + key);
    }

    public synchronized void put(String key, String attribute, Object value) {
        values.put(attribute + "\u0000" + key, value);
    }
}
