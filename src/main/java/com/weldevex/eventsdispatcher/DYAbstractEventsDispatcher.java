package com.weldevex.eventsdispatcher;

import com.weldevex.dyutils.threads.DYThreadFactry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A listener of the events dispatcher. Each listener has its own single-thread executer, on which
 * the dispatcher runs its onEvent calls one after another, in the order the events were sent.
 */
public abstract class DYAbstractEventsDispatcher {

    private final ExecutorService mExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry(getName()));

    public ExecutorService getExecuter() {
        return mExecuter;
    }

    public abstract void onEvent(DYEventMsgHolder eventMsg);

    /**
     * Called by DYEventsDispatcher.register before the listener gets any event.
     */
    public abstract void setEventDispatcher(DYEventsDispatcher eventsDispatcher);

    /**
     * Used in logs and as the executer thread's name; it must not depend on the subclass's fields.
     */
    public abstract String getName();
}
