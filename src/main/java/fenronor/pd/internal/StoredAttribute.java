package fenronor.pd.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What one key (e.g. an app) tells of an attribute: the values it points to, its confidence and
 * its source.
 */
public class StoredAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    public final List<StoredProperty> types;
    public final float confidence;
    public final String provider;

    public StoredAttribute(List<StoredProperty> types, float confidence, String provider) {
        this.types = types == null ? new ArrayList<StoredProperty>() : types;
        this.confidence = confidence;
        this.provider = provider;
    }
}
