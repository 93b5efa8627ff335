package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.state.DYStateItf;

import org.json.JSONObject;

/**
 * Sent with DY_STATE_CHANGED: the SDK state, what changed in it, and the data that came with the
 * change (the dev mode server's message; null where there is none).
 */
public class DYStateChangedMsg implements DYEventBaseMsgItf {

    public enum DYStateEnum {
        INIT_STATE,
        DEV_MODE_CONNECTED,
        DEV_MODE_UPDATED,
        DEV_MODE_DISCONNECTED
    }

    private final DYStateItf mState;
    private final DYStateEnum mStateEnum;
    private final JSONObject mChangeData;

    public DYStateChangedMsg(DYStateItf state, DYStateEnum stateEnum, JSONObject changeData) {
        mState = state;
        mStateEnum = stateEnum;
        mChangeData = changeData;
    }

    public DYStateItf getState() {
        return mState;
    }

    public DYStateEnum getStateEnum() {
        return mStateEnum;
    }

    public JSONObject getChangeData() {
        return mChangeData;
    }
}
