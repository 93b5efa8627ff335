package fenronor.pd.internal;

/**
 * The SDK's encoder of masked bytes to text, whose output its hidden replacement table rewrites.
 * The SDK's strings are hidden (their tables are empty in this source) and are not decoded here:
 * every member refuses with HiddenStringsException.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    /** Would encode the bytes as text. */
    public static String encode(byte[] bytes) {
        throw new HiddenStringsException("ByteEncoder.encode");
    }

}
