package fenronor.pd.internal;

/**
 * The SDK's table of encoded strings, read by length, key and offset.
 * The SDK's strings are hidden (their tables are empty in this source) and are not decoded here:
 * every member refuses with HiddenStringsException.
 */
public final class EncodedStrings {

    private EncodedStrings() {
    }

    /** Would give the string of the given length at the offset, decoded with the key. */
    public static String decode(int length, char key, int offset) {
        throw new HiddenStringsException("EncodedStrings.decode");
    }

}
