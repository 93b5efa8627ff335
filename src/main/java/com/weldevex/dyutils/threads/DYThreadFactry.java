package com.weldevex.dyutils.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the SDK's worker threads, named after their owner ("Logger-1", "Logger-2", ...). They are
 * daemon threads, so an idle SDK thread never keeps a JVM from ending.
 */
public class DYThreadFactry implements ThreadFactory {

    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();

    public DYThreadFactry(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
