package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.listener.itf.DYListenerItf;

/**
 * Sent with DY_LISTENER_SET: the app's listener that DYListenerHandler reports to from then on.
 */
public class DYDelegetaSetEventMsg implements DYEventBaseMsgItf {

    private final DYListenerItf mListener;

    public DYDelegetaSetEventMsg(DYListenerItf listener) {
        mListener = listener;
    }

    public DYListenerItf getListener() {
        return mListener;
    }
}
