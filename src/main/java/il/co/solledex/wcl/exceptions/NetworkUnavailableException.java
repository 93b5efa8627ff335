package il.co.solledex.wcl.exceptions;

import java.io.IOException;

/**
 * Thrown when a request is not even tried because the device has no network.
 */
public class NetworkUnavailableException extends IOException {

    public NetworkUnavailableException() {
        super("No network is available");
    }
}
