package com.weldevex.http.messages;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The queue of messages waiting to be sent. Messages leave in the order they came, except that an
 * init message goes to the head: the other messages are sent only after init has returned, so an
 * init that is queued again after a failure must not wait behind them.
 */
public class DYMsgQueue {

    private final ArrayDeque<DYHttpBaseMsg> mQueue = new ArrayDeque<DYHttpBaseMsg>();

    public synchronized int size() {
        return mQueue.size();
    }

    public synchronized void addToQueue(DYHttpBaseMsg msg) {
        if (msg.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT) {
            mQueue.addFirst(msg);
        } else {
            mQueue.addLast(msg);
        }
    }

    /**
     * True when the message at the head is an init message.
     */
    public synchronized boolean isInitFirst() {
        DYHttpBaseMsg first = mQueue.peekFirst();
        return first != null && first.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT;
    }

    /**
     * Takes up to count messages off the head, in queue order.
     */
    public synchronized List<DYHttpBaseMsg> getFromQueue(int count) {
        List<DYHttpBaseMsg> taken = new ArrayList<DYHttpBaseMsg>();
        while (taken.size() < count && !mQueue.isEmpty()) {
            taken.add(mQueue.pollFirst());
        }
        return taken;
    }
}
