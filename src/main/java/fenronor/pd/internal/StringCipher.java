package fenronor.pd.internal;

/**
 * The SDK's string cipher: a key-stream step and the cipher pass over a string's chars.
 * The SDK's strings are hidden (their tables are empty in this source) and are not decoded here:
 * every member refuses with HiddenStringsException.
 */
public final class StringCipher {

    private StringCipher() {
    }

    /** Would advance the key stream for the given char index. */
    public static void step(char[] key, char[] counter, int index) {
        throw new HiddenStringsException("StringCipher.step");
    }

    /** Would run the cipher over the chars with the key. */
    public static char[] apply(long key, char[] chars) {
        throw new HiddenStringsException("StringCipher.apply");
    }

}
