package com.weldevex.dyutils.threads;

import com.weldevex.dylogger.DYLogger;

/**
 * A named task of the SDK's executors and handlers: onRun holds the work, and an exception it throws
 * is logged and reported (DYLogger.sendErrorLogMsg) instead of ending the thread.
 */
public abstract class DYRunnable implements Runnable {

    private final String mName;

    public DYRunnable(String name) {
        mName = name;
    }

    public abstract void onRun() throws Exception;

    @Override
    public final void run() {
        try {
            onRun();
        } catch (Exception e) {
            DYLogger.sendErrorLogMsg(e, "Exception in ", mName, ": ", e);
        }
    }
}
