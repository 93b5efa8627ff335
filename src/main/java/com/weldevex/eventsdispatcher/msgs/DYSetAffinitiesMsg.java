package com.weldevex.eventsdispatcher.msgs;

import org.json.JSONObject;

/**
 * Sent with DY_SET_AFFINITIES: the user's affinities, kept in the user data and sent with
 * recommendation requests.
 */
public class DYSetAffinitiesMsg implements DYEventBaseMsgItf {

    private final JSONObject mAffinities;

    public DYSetAffinitiesMsg(JSONObject affinities) {
        mAffinities = affinities;
    }

    public JSONObject getAffinities() {
        return mAffinities;
    }
}
