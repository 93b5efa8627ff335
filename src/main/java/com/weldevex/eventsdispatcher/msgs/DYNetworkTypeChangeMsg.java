package com.weldevex.eventsdispatcher.msgs;

/**
 * Sent with DY_CONNECTIVITY_CHANGE when the active network type (a ConnectivityManager TYPE_ value,
 * -1 for none) changes: the new type and the one before it.
 */
public class DYNetworkTypeChangeMsg implements DYEventBaseMsgItf {

    private final int mNetworkType;
    private final int mPrevNetworkType;

    public DYNetworkTypeChangeMsg(int networkType, int prevNetworkType) {
        mNetworkType = networkType;
        mPrevNetworkType = prevNetworkType;
    }
}
