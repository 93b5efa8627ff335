package com.lorlemex.logger;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayDeque;

/**
 * The on-screen visual log of debug devices: a small text view the splash screens lay over their
 * content and set as Logger.LogListener. It shows the last entries Logger records, newest last,
 * each as "level/method: text"; entries may arrive on any thread and are shown on the main thread.
 */
public class LogWidget extends TextView implements ILogListener {

    private static final int MAX_LINES = 12;

    private final ArrayDeque<String> mLines = new ArrayDeque<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LogWidget(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }

    @Override
    public void updateLog(final LogLevel level, final String methodName, final String logVal) {
        final String line = level + "/" + methodName + ": " + logVal;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addLine(line);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    addLine(line);
                }
            });
        }
    }

    private void addLine(String line) {
        mLines.addLast(line);
        while (mLines.size() > MAX_LINES) {
            mLines.removeFirst();
        }
        StringBuilder text = new StringBuilder();
        for (String l : mLines) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(l);
        }
        setText(text);
    }
}
