package fenronor.pd.internal;

/**
 * The SDK's key stream, which its string decoders advance once a char.
 * The SDK's strings are hidden (their tables are empty in this source) and are not decoded here:
 * every member refuses with HiddenStringsException.
 */
public final class KeyStream {

    private KeyStream() {
    }

    /** Would advance the key state and counter for the given char index. */
    public static void advance(char[] state, char[] counter, int index) {
        throw new HiddenStringsException("KeyStream.advance");
    }

}
