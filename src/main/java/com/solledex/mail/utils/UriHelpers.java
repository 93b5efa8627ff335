package com.solledex.mail.utils;

/**
 * Helpers for file names and paths of attachments.
 */
public class UriHelpers {

    /**
     * The extension of the file a path or file name ends with, lower-cased and without the dot:
     * "docs/Report.PDF" gives "pdf". Null when the path is null or its last segment has no
     * extension ("notes", "archive.").
     */
    public static String getFileExtensionFromPath(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1).toLowerCase();
    }
}
