/*
 * Turns connectivity broadcasts into DY_CONNECTIVITY_CHANGE events that carry both the new and the
 * previous network type. An event is dispatched only when the type differs from the last one
 * recorded.
 */
package com.weldevex.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYNetworkTypeChangeMsg;

public class DYNetworkChangeReceiver extends BroadcastReceiver {

	private DYEventsDispatcher mDyEventsDispatcher;
	private int mLastKnownType;
	
	public DYNetworkChangeReceiver(DYEventsDispatcher dispacher) {
		// Seeded at construction, so the first broadcast fires only if the type changed since the
		// receiver was created.
		mLastKnownType = DYDeviceAndOs.getNetworkType();
		mDyEventsDispatcher = dispacher;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// The intent's contents are ignored and the type is re-read from DYDeviceAndOs. Several
		// broadcasts for one transition therefore produce at most one event.
		int receivedNetworkType = DYDeviceAndOs.getNetworkType();
		DYLogger.v("DYNetworkChangeReceiver onReceive prevType=", mLastKnownType, ", currType=", receivedNetworkType);
		
		if (mLastKnownType != receivedNetworkType) {
			mDyEventsDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_CONNECTIVITY_CHANGE,
					new DYNetworkTypeChangeMsg(receivedNetworkType, mLastKnownType)));
			
			mLastKnownType = receivedNetworkType;
		}
	}

}
