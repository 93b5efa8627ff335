package net.ixvino.artisdk.impl.f.a;

import android.content.Context;

import net.ixvino.artisdk.impl.g.i;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The SDK's error report: logs a message and appends it, with the time, to the SDK's error file
 * in the app's files folder; the file starts over once it passes 64 KB.
 */
public class b {

    private static final String TAG = "HDK:: report";
    private static final String FILE_NAME = "ixvino_artisdk_errors.log";
    private static final long MAX_BYTES = 64 * 1024;

    private final Context context;

    public b(Context context) {
        this.context = context.getApplicationContext();
    }

    public void b(String message) {
        i.a(TAG, message);
        File file = new File(context.getFilesDir(), FILE_NAME);
        synchronized (b.class) {
            boolean append = !file.exists() || file.length() < MAX_BYTES;
            try (FileWriter writer = new FileWriter(file, append)) {
                writer.write(System.currentTimeMillis() + " " + message + "\n");
            } catch (IOException e) {
                i.b(TAG, "", e);
            }
        }
    }
}
