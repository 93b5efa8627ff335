package com.weldevex.eventsdispatcher.msgs;

/**
 * Sent with DY_GESTURE_RECOGNIZED: which gesture the sensor listener recognised.
 */
public class DYGestureRecognizedMsg implements DYEventBaseMsgItf {

    public enum DYGesture {
        /** Three turns to landscape and back within the time window: opens the preview (dev) mode. */
        PREVIEW_EXP_GESTURE
    }

    private final DYGesture mGesture;

    public DYGestureRecognizedMsg(DYGesture gesture) {
        mGesture = gesture;
    }

    public DYGesture getGesture() {
        return mGesture;
    }
}
