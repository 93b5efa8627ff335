package fenronor.pd.internal;

/**
 * The SDK's decoder of strings two chars at a time.
 * The SDK's strings are hidden (their tables are empty in this source) and are not decoded here:
 * every member refuses with HiddenStringsException.
 */
public final class PairDecoder {

    private PairDecoder() {
    }

    /** Would decipher the pair of chars in place with the keys. */
    public static void decipher(char[] pair, char salt, char factor, char table, char mask) {
        throw new HiddenStringsException("PairDecoder.decipher");
    }

}
