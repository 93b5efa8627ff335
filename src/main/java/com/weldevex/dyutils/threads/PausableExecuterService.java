package com.weldevex.dyutils.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A fixed-size thread pool that can start paused: tasks scheduled while paused wait in the queue, in
 * order, and run once resume() is called. The events dispatcher uses it so events sent before every
 * handler is registered are delivered only after all are.
 */
public class PausableExecuterService extends ThreadPoolExecutor {

    private final ReentrantLock mLock = new ReentrantLock();
    private final Condition mUnpaused = mLock.newCondition();
    private boolean mPaused;

    public PausableExecuterService(int poolSize, ThreadFactory threadFactory, boolean startPaused) {
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        mPaused = startPaused;
    }

    /**
     * Queues the task; it runs when a pool thread is free and the service is not paused.
     */
    public void schedule(Runnable task) {
        execute(task);
    }

    public void resume() {
        mLock.lock();
        try {
            mPaused = false;
            mUnpaused.signalAll();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Holds each task on its thread while the service is paused.
     */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        mLock.lock();
        try {
            while (mPaused) {
                mUnpaused.await();
            }
        } catch (InterruptedException e) {
            t.interrupt();
        } finally {
            mLock.unlock();
        }
    }
}
