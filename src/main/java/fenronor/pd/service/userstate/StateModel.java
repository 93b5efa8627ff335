/*
 * Abstract base for user states that holds a timestamp and a confidence, with hand-written
 * serialization and an abstract equals that makes each subclass define its own equality.
 */
package fenronor.pd.service.userstate;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base class for all types of states
 *
 */
public abstract class StateModel implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * readObject reads these two fields in the same order, float then long, so changing one method
     * without the other breaks stored streams.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeFloat(confidence);
        out.writeLong(timeStamp);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        this.confidence = in.readFloat();
        this.timeStamp = in.readLong();
    }

    /**
     * Confidence in UserState change, capped at 1.
     */
    public float confidence;

    private long timeStamp;

    public StateModel(long timeStamp, float confidence) {
        super();
        this.timeStamp = timeStamp;
        // Only the upper bound is enforced: 1.7 becomes 1 while -0.2 stays as it is. Later writes
        // to the public field and deserialization bypass this check.
        if (confidence > 1) {
            this.confidence = 1;
        } else {
            this.confidence = confidence;
        }
    }

    @Override
    public abstract boolean equals(Object object);
}
