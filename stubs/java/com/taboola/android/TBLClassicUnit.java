/* Stand-in for the Taboola SDK's TBLClassicUnit (not served): an empty FrameLayout for one placement. fetchContent answers as a service with nothing to serve: the listener's onAdReceiveFail, on the main thread. */
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {

    private final String placementName;
    private final TBLClassicListener listener;

    TBLClassicUnit(Context context, String placementName, TBLClassicListener listener) {
        super(context);
        this.placementName = placementName;
        this.listener = listener;
    }

    public void fetchContent() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdReceiveFail(
                    "No content: this build has no Taboola service to serve placement " + placementName));
        }
    }
}
