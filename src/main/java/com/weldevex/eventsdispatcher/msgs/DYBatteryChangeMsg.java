package com.weldevex.eventsdispatcher.msgs;

/**
 * Sent with DY_BATTERY_CHANGE when the battery level read by DYBatteryChangeReceiver changes.
 */
public class DYBatteryChangeMsg implements DYEventBaseMsgItf {

    private final int mBatteryLevel;

    public DYBatteryChangeMsg(int batteryLevel) {
        mBatteryLevel = batteryLevel;
    }
}
