/*
 * Fans each event out to the registered listeners in two hops. onEvent only schedules a loop on
 * mSerialExecuter. When that loop runs, it posts one task per listener onto that listener's own
 * executor, and the task calls listener.onEvent. register also links each listener back to this
 * dispatcher, so listeners can send events of their own.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.threads.PausableExecuterService;

import java.util.ArrayDeque;

public class DYEventsDispatcher {
    /**
     * Contains all the registered listeners.
     */
    private ArrayDeque<DYAbstractEventsDispatcher> mListeners;

    private PausableExecuterService mSerialExecuter;

    public DYEventsDispatcher() {
        mListeners = new ArrayDeque<>();
        mSerialExecuter = new PausableExecuterService(1, new DYThreadFactry("DYEventsDispatcherThread"), true);
    }

    /*
     * Registers a listener and connects it back to this dispatcher.
     */
    public void register(DYAbstractEventsDispatcher listener) {
        DYLogger.d("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ",size: ", mListeners.size());
        // The back-link is set before the listener joins the list, so the listener can reach this
        // dispatcher as soon as it is notified.
        listener.setEventDispatcher(this);
        // push inserts at the head of the deque, and iteration runs from head to tail. Listeners
        // are therefore notified newest first: registering A and then B makes onEvent visit B
        // before A.
        mListeners.push(listener);
    }


    // Resumes the serial executer so queued events get dispatched.
    public void startWorking() {
        if (mSerialExecuter != null) {
            mSerialExecuter.resume();
        }
    }

    public void onEvent(final DYEventMsgHolder eventMsg) {
        DYRunnable dispatchLoop = new DYRunnable("dispatcherLoop") {
            @Override
            public void onRun() throws Exception {

                for (final DYAbstractEventsDispatcher listener : mListeners) {
                    DYLogger.v("Notifying ", listener.getName(), " for ", eventMsg.getEventType().toString());
                    DYRunnable dispatchTask = new DYRunnable("dispatcherTask") {
                        @Override
                        public void onRun() throws Exception {
                            // Every listener receives the same holder instance, so a change one
                            // listener makes to the carried message is visible to the others.
                            listener.onEvent(eventMsg);
                        }
                    };
                    listener.getExecuter().execute(dispatchTask);
                }
            }
        };
        // The loop runs later on mSerialExecuter, so onEvent returns before any listener has been
        // called.
        mSerialExecuter.schedule(dispatchLoop);
    }


    public String getName() {
        return "DYEventsDispatcher";
    }
}
