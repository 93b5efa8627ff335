/*
 * Reading helpers that return null or an empty string for a missing or unreadable file instead of
 * throwing.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;

public class DYFileReader {

    public static Object deserializeObjectFromFile(String file) {
        return deserializeObjectFromFile(new File(file));
    }
    public static Object deserializeObjectFromFile(File file) {

        // A missing file and any read or deserialization error both yield null, so callers cannot
        // tell them apart; the caller must cast the returned object.
        if (!file.exists()) {
            DYLogger.d("File not exist: ", file);
            return null;
        }

        Object obj = null;

        try {
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream os = new ObjectInputStream(fis);
            obj = os.readObject();
            os.close();
            fis.close();
            DYLogger.d("success reading object from: ", file);
        } catch (Exception e) {
            DYLogger.d("failed reading object from: ", file, "Exception: ", e);
        }

        return obj;
    }

    public static String getStringFromFile(File file) {
        return getStringFromFile(file.toString());
    }

    public static String getStringFromFile(String parent, String path) {
        return getStringFromFile(new File(parent, path).toString());
    }

    public static String getStringFromFile(String file) {
        String content = "";
        File fl = new File(file);
        if (fl.exists()) {
            StringBuilder ret = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new FileReader(fl));
                String line = "";
                // readLine strips line endings and each line gets a newline added back, so a file
                // holding a, CRLF, b with no final newline reads as a, LF, b, LF.
                while ((line = reader.readLine()) != null) {
                    ret.append(line).append('\n');
                }
                reader.close();
            } catch (IOException e) {
                // Error while reading file
            }

            // After a read error the lines read so far are still returned.
            content = ret.toString();
        }
        return content;
    }
}
