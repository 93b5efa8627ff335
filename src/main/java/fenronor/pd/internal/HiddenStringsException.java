package fenronor.pd.internal;

/**
 * Thrown by the SDK's cipher classes: the SDK's strings are hidden and are not decoded here.
 */
public class HiddenStringsException extends UnsupportedOperationException {

    public HiddenStringsException(String cipher) {
        super("The SDK's strings are hidden and not decoded here (" + cipher + ")");
    }
}
