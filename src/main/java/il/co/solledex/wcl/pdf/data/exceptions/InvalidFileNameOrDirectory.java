package il.co.solledex.wcl.pdf.data.exceptions;

import java.io.IOException;

/**
 * Thrown when a downloaded PDF cannot be stored: its file name is not a plain name, or its folder
 * cannot be made.
 */
public class InvalidFileNameOrDirectory extends IOException {

    public InvalidFileNameOrDirectory(String message) {
        super(message);
    }
}
