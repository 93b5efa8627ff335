/*
 * Obtains one location fix when init is called and the useLocation setting is "1", then forwards
 * it to the dispatcher as a DY_ON_NEW_LOCATION event. The work runs on an executor thread that
 * prepares its own Looper and requests a single update on it. The thread then blocks in
 * Looper.loop until onLocationChanged dispatches the fix and quits that loop. setEventDispatcher
 * must have been called before a fix arrives, because onLocationChanged uses mDispatcher directly.
 */
package com.weldevex.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.permission.DYPermissionHelper;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;
import com.weldevex.settings.DYSettingsHandler;

public class DYLocationHandler extends DYAbstractEventsDispatcher implements LocationListener {
	
	private Context mContex;
    private LocationManager mLocationMgr;
	private DYEventsDispatcher mDispatcher;

	public DYLocationHandler(Context mContex) {
		super();
		this.mContex = mContex;
	}

    private void startFindingLocation(final Context context){
        DYRunnable runnable = new DYRunnable("locationHandlerInit") {
            
            @Override
            public void onRun() throws Exception {
                // Gives this worker thread a message queue. requestSingleUpdate with a null looper
                // delivers its callback on the calling thread's Looper, so that Looper must
                // already exist.
                Looper.prepare();
                findLocation(context);
            }
        };
        this.getExecuter().execute(runnable);
    }
	
	private void findLocation(Context context) {
        try {
            // Overwrites the context kept by the constructor with the one passed through
            // startFindingLocation. In the shown call path both are the same object.
            mContex = context;
            mLocationMgr = (LocationManager) mContex.getSystemService(Context.LOCATION_SERVICE);
            Criteria c = new Criteria();
            c.setAccuracy(Criteria.ACCURACY_COARSE);

            // Prefer the GPS provider...
            if (DYPermissionHelper.permissionExist("android.permission.ACCESS_FINE_LOCATION") && mLocationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        		mLocationMgr.requestSingleUpdate(c, this, null);
        		DYLogger.d("Location: GPS_PROVIDER found");
            }
            // ...otherwise fall back to the network provider.
            else if (DYPermissionHelper.permissionExist("android.permission.ACCESS_COARSE_LOCATION") && mLocationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        		mLocationMgr.requestSingleUpdate(c, this, null);
        		DYLogger.d("Location: NETWORK_PROVIDER found");
            } else {
        		DYLogger.d("Location: No location found");
        		// Returns before Looper.loop, so the thread does not block when no update was
        		// requested.
        		return;
            }
            // Blocks this executor thread until onLocationChanged calls quit on this Looper. If no
            // fix ever arrives, the thread stays here.
            Looper.loop();
        } catch (Exception e) {
    		DYLogger.e("Location: Exception in DYLocationHandler: ", e);
		}
	}

    @Override
    public void setEventDispatcher(DYEventsDispatcher eventDispatcher) {
        mDispatcher = eventDispatcher;
    }

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
    		DYLogger.d("Location: ", location);
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_NEW_LOCATION, new DYOnNewLocationEventMsg(location)));
    		// Stops the loop started in findLocation and lets the executor thread finish. This
    		// runs on that same thread because the update was delivered to its Looper.
    		Looper.myLooper().quit();
		} 
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Not used
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Not used
	}

	@Override
	public void onStatusChanged(String firstArg, int statusInt, Bundle bundle) {
		// Not used
	}

	@Override
	public void onEvent(DYEventMsgHolder msg) {
		switch (msg.getEventType()) {
		case DY_INIT_CALLED:
			// Compares the setting as text against "1". With the default from DYSettingsDefaults,
			// location lookup is on unless the server sends another value.
			if(DYSettingsHandler.getSettings().getUseLocation().equals("1")){
                startFindingLocation(mContex);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String getName() {
		return "DYLocationHandler";
	}
}
