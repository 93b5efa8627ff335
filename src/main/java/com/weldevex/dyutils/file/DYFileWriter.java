/*
 * Writing helpers that report success as a boolean: whole-file text writes, Java object
 * serialization and line appends, the last used by DYLogger for every log line.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DYFileWriter {

    public static boolean writeToFile(String toWrite, String outputPath) {
        return writeToFile(toWrite, new File(outputPath));
    }

    public static boolean writeToFile(String toWrite, File outputPath) {
        boolean ret = false;
        try {
            // FileWriter without the append flag truncates, so any previous content is replaced.
            FileWriter stream = new FileWriter(outputPath);
            stream.write(toWrite);
            stream.close();
            ret = true;
        } catch (IOException e) {
            DYLogger.e(new StringBuilder("Failed to save file=").append(outputPath.getAbsolutePath()).append(", err=").append(e.getMessage()));
        }
        return ret;
    }

    public static boolean serializeToFile(Serializable object, String file) {
        return serializeToFile(object, new File(file));
    }

    public static boolean serializeToFile(Serializable object, File file) {
        boolean status = true;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            // A NotSerializableException is an IOException, so it also yields false with a
            // warning.
            os.writeObject(object);
            os.close();
            fos.close();
            DYLogger.d("File saved to: ", file);
        } catch (IOException e) {
            status = false;
            DYLogger.w("error while saving file: ", file, ", Exception: ", e);

        }
        return status;
    }

    public static boolean appendToEOF(String parent, String child, String line) {
        return appendToEOF(DYStrUtils.buildPath(parent, child), line);
    }

    public static boolean appendToEOF(String finalFile, String line) {
        boolean status = true;
        try {
            File file = new File(finalFile);
            // A missing file is created first; opening in append mode then writes at its end.
            if (!file.exists()) {
                DYFileHelper.createEmptyFile(finalFile);
            }
            FileWriter writer = new FileWriter(file, true);
            // Each call adds the line plus one newline, so a line already ending in a newline
            // leaves a blank line after it.
            writer.append(line);
            writer.append("\n");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            status = false;
        }

        return status;
    }

}
