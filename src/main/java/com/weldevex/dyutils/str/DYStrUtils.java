package com.weldevex.dyutils.str;

import java.io.File;

/**
 * String helpers of the SDK: joins log and message parts into one string, and joins two path parts.
 */
public final class DYStrUtils {

    private DYStrUtils() {
    }

    /**
     * Joins the parts in order, each as String.valueOf gives it, so a null part reads "null" and an
     * array part reads as its identity text. For example ("id=", 5, ", ok") gives "id=5, ok".
     */
    public static String buildStr(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(String.valueOf(part));
            }
        }
        return sb.toString();
    }

    /**
     * Joins a parent path and a child name with one separator: ("/data/files", "DY") and
     * ("/data/files/", "DY") both give "/data/files/DY".
     */
    public static String buildPath(String parent, String child) {
        StringBuilder sb = new StringBuilder(parent);
        if (parent.length() == 0 || parent.charAt(parent.length() - 1) != File.separatorChar) {
            sb.append(File.separatorChar);
        }
        return sb.append(child).toString();
    }
}
