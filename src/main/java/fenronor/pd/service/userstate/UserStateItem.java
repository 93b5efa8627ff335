/*
 * Pairs a StateModel with a UserStateStatus as one serializable user-state entry. getCategory and
 * toString branch on the model's runtime type: they accept ActivityStateModel and
 * LocationStateModel and throw IllegalStateException for anything else. Equality and hashing
 * combine the model's own equals and hashCode with the status, and the private decode helper
 * builds the exception and separator strings from a static table.
 */
package fenronor.pd.service.userstate;

import fenronor.pd.service.api.userstate.UserStateCategory;
import fenronor.pd.service.api.userstate.UserStateStatus;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

public class UserStateItem implements Serializable {
    public UserStateStatus status;
    public StateModel stateModel;
    private static final long serialVersionUID = 1;

    // Settings of the obfuscated string decoder
    private static boolean indicesAsChars = true;
    private static boolean decodeFromBytes = true;
    private static char[] decodeTable = {};
    private static int decodeOffset = 128;

    /**
     * Writes the model first, then the status, and readObject casts them back in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(stateModel);
        out.writeObject(status);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        this.stateModel = (StateModel) in.readObject();
        this.status = (UserStateStatus) in.readObject();
    }

    public UserStateItem(@NonNull StateModel item, UserStateStatus status) {
        this.stateModel = item;
        this.status = status;
    }

    /**
     * The category comes from the model's runtime class rather than a stored field, so it always
     * agrees with the model.
     */
    final public UserStateCategory getCategory() {
        if (this.stateModel instanceof ActivityStateModel) {
            return UserStateCategory.Activity;
        } else if (this.stateModel instanceof LocationStateModel) {
            return UserStateCategory.Location;
        } else {
            throw new IllegalStateException(decode("").intern());
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        // Delegates to the model, so with ActivityStateModel two items that share activity type
        // and status are equal even when their timestamps differ.
        boolean equals = ((UserStateItem) object).stateModel.equals(this.stateModel);
        if (!equals) {
            return false;
        }
        // Status values are compared by identity, as enum constants.
        return ((UserStateItem) object).status == status;
    }

    @Override
    public int hashCode() {
        // Built from the model's hashCode, so it stays consistent with the model-based equals
        // above.
        return Objects.hash(stateModel, status);
    }

    @Override
    public String toString() {
        String stateModelstr;
        if (this.stateModel instanceof ActivityStateModel) {
            stateModelstr = ((ActivityStateModel) stateModel).activityType.name();
        } else if (this.stateModel instanceof LocationStateModel) {
            stateModelstr = ((LocationStateModel) stateModel).locationType.name();
        } else {
            throw new IllegalStateException(decode("").intern());
        }
        StringBuilder builder = new StringBuilder();
        // The output order is separator, model type name, separator, status name, separator.
        builder.append(decode("").intern())
                .append(stateModelstr)
                .append(decode("").intern())
                .append(status.name())
                .append(decode("").intern());
        return builder.toString();
    }

    /** Decodes an obfuscated string by reversing it and mapping each code through the table. */
    private static String decode(String encoded) {
        try {
            // ISO-8859-1 turns each char up to U+00FF into a single byte, so the byte count equals
            // the string length.
            byte[] bytes = encoded.getBytes("ISO-8859-1");
            char[] table = decodeTable;
            int offset = decodeOffset;
            if (decodeFromBytes) {
                int length = bytes.length;
                char[] chars = new char[length];
                for (int index = 0; index < length; index++) {
                    // Bytes are read from last to first; each is shifted by 127 to index the
                    // table, and the offset is subtracted from the char found there.
                    chars[index] = (char) (table[bytes[length - 1 - index] + 127] - offset);
                }
                return new String(chars);
            }
            if (indicesAsChars) {
                char[] indices = null;
                int length = indices.length;
                char[] chars = new char[length];
                for (int index = 0; index < length; index++) {
                    chars[index] = (char) (table[indices[length - 1 - index] - 127] - offset);
                }
                return new String(chars);
            } else {
                int[] indices = null;
                int length = indices.length;
                char[] chars = new char[length];
                for (int index = 0; index < length; index++) {
                    chars[index] = (char) (table[indices[length - 1 - index] - 127] - offset);
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException, is rethrown
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
