package com.weldevex.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weldevex.dyconstants.DYConstants;
import com.weldevex.engine.DYEngine;

/**
 * UI helpers of the SDK; callable from any thread, the UI work is posted to the main thread.
 */
public final class DYUIUtils {

    private DYUIUtils() {
    }

    /**
     * Tells the user the preview gesture was recognised and preview mode is being opened.
     */
    public static void showPreviewExperimentsToast() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DYEngine.getContext(), DYConstants.DYPreviewModeNotificationText, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
