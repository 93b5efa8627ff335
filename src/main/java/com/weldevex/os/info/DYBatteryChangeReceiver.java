/*
 * Turns battery broadcasts into DY_BATTERY_CHANGE events. An event is dispatched only when the
 * reported level differs from the last one seen, and the first comparison is against the device
 * reading taken at construction.
 */
package com.weldevex.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYBatteryChangeMsg;

public class DYBatteryChangeReceiver extends BroadcastReceiver {

	private DYEventsDispatcher mDispatcher;
	private int mPrevBatteryPct;
	
	public DYBatteryChangeReceiver(DYEventsDispatcher dispatcher) {
		mPrevBatteryPct = DYDeviceAndOs.getRemainingBatteryPercentage();
		mDispatcher = dispatcher;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without EXTRA_LEVEL yields -1. That counts as a change unless the previous
		// value was also -1.
		int currBatteryPct = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		
		DYLogger.v("DYBatteryChangeReceiver onReceive prevLevel=", mPrevBatteryPct, ", currLevel=", currBatteryPct);
		
		if (mPrevBatteryPct != currBatteryPct) {
			mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_BATTERY_CHANGE, new DYBatteryChangeMsg(currBatteryPct)));
			// Updated only after a dispatch, so repeated broadcasts at one level send a single
			// event.
			mPrevBatteryPct = currBatteryPct;
		}
	}
}
