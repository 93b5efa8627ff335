/*
 * Static file helpers for deleting, listing, creating and sizing files and for joining paths,
 * which report failure through return values and DYLogger output instead of throwing.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class DYFileHelper {

    public static boolean removeFile(String folder, String path) {
        return removeFile(DYStrUtils.buildPath(folder, path));
    }

    public static boolean removeFile(String path) {
        File file = new File(path);
        boolean status = file.delete();
        DYLogger.d("Trying to delete: ", path, " result: ", String.valueOf(status));
        return status;
    }

    public static ArrayList<String> getFolderContent(File path) {
        // listFiles gives null when the path is not a directory or cannot be read, which yields an
        // empty list; only regular files are named, without descending into subfolders.
        File files[] = path.listFiles();
        ArrayList<String> ret = new ArrayList<>();
        if (files == null) {
            return ret;
        }
        for (int i = 0; i < files.length; i++) {
            File tempFile = files[i];
            if (tempFile.isFile()) {
                ret.add(tempFile.getName());
            }
        }
        return ret;
    }

    public static boolean createEmptyFile(String folder, String fileName) {
        return createEmptyFile(DYStrUtils.buildPath(folder, fileName));
    }

    public static boolean createEmptyFile(String path) {
        DYLogger.d("Starting to create: ", path);
        boolean status = false;
        File file = new File(path);
        try {
            // createNewFile returns false when the file already exists, and an IOException also
            // leaves the result false.
            status = file.createNewFile();
        } catch (IOException e) {
        }
        DYLogger.d("finished to create: ", path, ", result: ", String.valueOf(status));
        return status;
    }

    public static long getSizeInKB(String parent, String fileName) {
        return getSizeInKB(new File(parent, fileName));
    }

    public static long getSizeInKB(String path) {
        return getSizeInKB(new File(path));
    }

    public static long getSizeInKB(File file) {
        long size = 0;
        try {
            if (file.exists() && file.isDirectory()) {
                for (File child : file.listFiles()) {
                    size += getSizeInKB(child);
                }
            } else {
                // A plain file's length is divided by 1024 with truncation, so 153,600 bytes give
                // 150 and 154,623 bytes still give 150; a missing file has length 0.
                size = file.length();
            }
        } catch (Exception e) {
            DYLogger.w("can't read file size: ", file);
        }

        return size / 1024;
    }

    public static String appendPath(String parentPath, String child) {
        StringBuilder sb = new StringBuilder(parentPath);
        char slash = slash();
        // parentPath must be non-empty since its last character is read; the separator is added
        // only when missing, so /a plus b and /a/ plus b both give /a/b.
        if (parentPath.charAt(parentPath.length() - 1) != slash) {
            sb.append(slash);
        }

        sb.append(child);

        return sb.toString();
    }

    public static char slash() {
        return File.separator.charAt(0);
    }

}
