package com.weldevex.eventsdispatcher.msgs;

import android.location.Location;

/**
 * Sent with DY_ON_NEW_LOCATION: the location DYLocationHandler received.
 */
public class DYOnNewLocationEventMsg implements DYEventBaseMsgItf {

    private final Location mLocation;

    public DYOnNewLocationEventMsg(Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}
