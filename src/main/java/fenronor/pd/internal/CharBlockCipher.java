package fenronor.pd.internal;

/**
 * The SDK's block cipher over blocks of four chars.
 * The SDK's strings are hidden (their tables are empty in this source) and are not decoded here:
 * every member refuses with HiddenStringsException.
 */
public final class CharBlockCipher {

    private CharBlockCipher() {
    }

    /** Would decrypt the block of four chars in place with the key. */
    public static void decrypt(char[] block, int[] key) {
        throw new HiddenStringsException("CharBlockCipher.decrypt");
    }

}
