package fenronor.pd.internal;

import java.io.Serializable;

/**
 * One value a stored attribute gives a property type: its name, confidence and source.
 */
public class StoredProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final float confidence;
    public final String provider;

    public StoredProperty(String name, float confidence, String provider) {
        this.name = name;
        this.confidence = confidence;
        this.provider = provider;
    }
}
