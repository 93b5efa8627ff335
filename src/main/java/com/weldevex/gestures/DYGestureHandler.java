/*
 * Switches the rotation-vector sensor on and off as a module of the events dispatcher. Setting the
 * dispatcher registers one listener, which recognizes the preview gesture and reports it to that
 * dispatcher. After that, each activity life-cycle message registers the listener while any
 * activity exists and unregisters it when the activity list is empty. The mRegistered flag turns
 * repeated register or unregister calls into no-ops, so duplicate life-cycle messages never add a
 * second listener.
 */
package com.weldevex.gestures;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;

import java.util.ArrayDeque;

/**
 * Here we manage the gesture logic.
 */
public class DYGestureHandler extends DYAbstractEventsDispatcher {
    /**
     * Sampling period passed to registerListener: 1,000,000 microseconds asks for about one
     * reading per second.
     */
    private static final int SENSOR_DELAY = 1000 * 1000; //one second, in microseconds.
    private DYEventsDispatcher mDispatcher;
    /**
     * Listeners registered with the SensorManager, kept so that unRegisterListeners can remove
     * each one and then empty the list.
     */
    private ArrayDeque<SensorEventListener> mListenerList = new ArrayDeque<SensorEventListener>();
    private boolean mRegistered = false;

    @Override
    public void setEventDispatcher(final DYEventsDispatcher eventsDispatcher) {
        // Set before registering, because each listener captures the dispatcher when it is
        // created.
        mDispatcher = eventsDispatcher;
        registerListeners();
    }

    private void unRegisterListeners() {
        DYLogger.d("mRegistered = ", mRegistered);
        if (mRegistered) {
            SensorManager sensorManager = (SensorManager) DYEngine.getContext().getSystemService(Context.SENSOR_SERVICE);
            for (SensorEventListener listener : mListenerList) {
                sensorManager.unregisterListener(listener);
            }
            // A later registration creates a new listener, so its gesture count and orientation
            // start from zero again.
            mListenerList.clear();
            mRegistered = false;
        }
    }

    private void registerListeners() {
        DYLogger.d("mRegistered = ", mRegistered);
        if (!mRegistered) {
            SensorManager sensorManager = (SensorManager) DYEngine.getContext().getSystemService(Context.SENSOR_SERVICE);
            mListenerList.add(getAndRegisterPreviewExpListener(sensorManager));
            mRegistered = true;
        }
    }

    /**
     * Registers a rotation vector listener that detects the preview exp gesture.
     */
    private SensorEventListener getAndRegisterPreviewExpListener(SensorManager sensorManager) {
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        SensorEventListener sensorEventListener = new DYPreviewSensorEventListener(mDispatcher, getExecuter());
        sensorManager.registerListener(sensorEventListener, sensor, SENSOR_DELAY);
        return sensorEventListener;
    }

    @Override
    public void onEvent(DYEventMsgHolder eventMsgHolder) {
        // Only life-cycle changes are handled; other event types are ignored.
        switch (eventMsgHolder.getEventType()) {
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivity(eventMsgHolder.getDYActivityLifeCycleChangedMsg());
                break;

        }
    }


    /**
     * We want to check how many activitys there is.
     */
    private void handleActivity(DYActivityLifeCycleChangedMsg dyActivityLifeCycleChangedMsg) {
        checkNumOfActivities(dyActivityLifeCycleChangedMsg.getActivitiesList().size());
    }

    /**
     * we want to activate the sensor listener/s while there are activities, or deactivate them when there are none.
     */
    private void checkNumOfActivities(int numOfActivities) {
        DYLogger.d("NumOfActivitys: ", numOfActivities);
        // Example: a message listing two activities registers the listener, and one listing none
        // unregisters it.
        if (numOfActivities > 0) {
            registerListeners();
        } else {
            unRegisterListeners();
        }
    }

    @Override
    public String getName() {
        return "DYGestureHandler";
    }
}
