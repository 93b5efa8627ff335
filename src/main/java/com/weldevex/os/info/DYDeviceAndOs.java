package com.weldevex.os.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.engine.DYEngine;

/**
 * Reads device state for the SDK's receivers, from the context DYEngine was built with.
 */
public final class DYDeviceAndOs {

    private DYDeviceAndOs() {
    }

    /**
     * The battery level of the last battery broadcast (the sticky ACTION_BATTERY_CHANGED), the same
     * EXTRA_LEVEL value DYBatteryChangeReceiver compares with; -1 when unknown.
     */
    public static int getRemainingBatteryPercentage() {
        try {
            Intent battery = DYEngine.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        } catch (Exception e) {
            DYLogger.w("can't read battery level: ", e);
            return -1;
        }
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...), or -1 when
     * there is none or it cannot be read (e.g. without ACCESS_NETWORK_STATE).
     */
    public static int getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) DYEngine.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (Exception e) {
            DYLogger.w("can't read network type: ", e);
            return -1;
        }
    }
}
