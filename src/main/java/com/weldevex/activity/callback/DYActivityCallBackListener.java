/*
 * Keeps a set of live activities fed by Android lifecycle callbacks, running each callback's
 * update and each timer check on one single-thread executor so they apply in arrival order. A
 * placeholder Activity made in the constructor sits in the set, so a size of 1 means no real
 * activity is tracked. Whenever a change leaves the size at 1 a one-shot timer with delay 4 is
 * restarted, and any other size cancels it. If the set is still at 1 when the timer's task runs,
 * the placeholder is removed and ALL_ACTIVITIES_REMOVED is reported. Every change except adding
 * the placeholder is forwarded to the dispatcher.
 */
package com.weldevex.activity.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.timer.DYTimer;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;

import java.util.HashSet;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DYActivityCallBackListener implements Application.ActivityLifecycleCallbacks
{
    private final Activity mActivity;

    public enum DYActivityLifeCycle
    {
        ACTIVITY_CREATED,
        ACTIVITY_STARTED,
        ACTIVITY_RESUMED,
        ACTIVITY_PAUSED,
        ACTIVITY_STOPPED,
        ACTIVITY_SAVE_INSTANCE_STATE,
        ACTIVITY_DESTROYED,
        /**
         * Tags changes to the placeholder; listChanged never dispatches this status.
         */
        ACTIVITY_DY,
        ALL_ACTIVITIES_REMOVED,
    }

    private ExecutorService mSerialExecuter;
    private final DYEventsDispatcher mDispacther;
    private DYTimer mTimer;

    private HashSet<Activity> mActivityList = new HashSet<Activity>();

    public DYActivityCallBackListener(DYEventsDispatcher dispacther)
    {
        // Placeholder used only as a set member: while it is present, a size of 1 means no real
        // activity remains.
        mActivity = new Activity();

        mDispacther = dispacther;

        mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("DYActivityCallBackListener"));

        // The set now holds only the placeholder, so the constructor already arms the timer; this
        // add runs on the caller's thread, not the executor.
        addActivityToList(mActivity, DYActivityLifeCycle.ACTIVITY_DY);
    }

    private void configTimer()
    {
        mTimer = new DYTimer("removeDYActivityTimer", new TimerTask()
        {
            @Override
            public void run()
            {
                DYRunnable runnable = new DYRunnable("removeDYActivity")
                {
                    @Override
                    public void onRun() throws Exception
                    {
                        DYLogger.d("mActivityList.size() = ", mActivityList.size());

                        // Checked again on the executor because an activity may have been added
                        // after the timer fired. Removing the placeholder drops the size to 0, and
                        // that listChanged call cancels the timer and dispatches
                        // ALL_ACTIVITIES_REMOVED with the set empty.
                        if(mActivityList.size() == 1)
                        {
                            removeActivityFromList(mActivity, DYActivityLifeCycle.ALL_ACTIVITIES_REMOVED);
                        }
                    }
                };

                mSerialExecuter.execute(runnable);
            }
        });
    }

    private void updateActivities(final DYActivityLifeCycle state, final Activity activity)
    {
        DYRunnable runnable = new DYRunnable("ActivityLifeCycle")
        {
            @Override
            public void onRun() throws Exception
            {
                DYLogger.v("activity callback: ", activity.getClass());
                switch (state)
                {
                    case ACTIVITY_CREATED:
                    case ACTIVITY_STARTED:
                    case ACTIVITY_RESUMED:
                        // Restores the placeholder in case the timer removed it. For a first
                        // resume the size goes from 0 to 1, which arms the timer, then to 2 when
                        // the activity is added, which cancels it.
                        addActivityToList(mActivity, DYActivityLifeCycle.ACTIVITY_DY);
                        addActivityToList(activity, state);
                        break;
                    case ACTIVITY_PAUSED:
                    case ACTIVITY_STOPPED:
                    case ACTIVITY_DESTROYED:
                        // Activities leave the set on PAUSED, so a later STOPPED or DESTROYED
                        // usually removes nothing but still runs listChanged: after the only
                        // activity pauses the size is 1, and its STOPPED restarts the timer's
                        // delay and is still dispatched.
                        removeActivityFromList(activity, state);
                        break;
                    case ACTIVITY_SAVE_INSTANCE_STATE:
                    default:
                        break;
                }
            }
        };

        mSerialExecuter.execute(runnable);
    }

    private void addActivityToList(Activity activity, DYActivityLifeCycle status)
    {
        // HashSet ignores duplicates, so CREATED, STARTED and RESUMED for one activity leave it in
        // the set once, yet each call still runs listChanged and dispatches.
        mActivityList.add(activity);

        listChanged(status, activity);
    }

    private void removeActivityFromList(Activity activity, DYActivityLifeCycle status)
    {
        mActivityList.remove(activity);

        listChanged(status, activity);
    }

    private void listChanged(DYActivityLifeCycle status, Activity activity)
    {
        // At size 1 only the placeholder remains; the old timer is cancelled before a new one is
        // made, so the delay counts from this latest change.
        if(mActivityList.size() == 1)
        {
            DYLogger.d("creating timer");
            if(mTimer != null)
            {
                mTimer.cancelTimer();
            }

            configTimer();
            mTimer.startOneTimeWithDelay(4);
        }
        else
        {
            if(mTimer != null)
            {
                DYLogger.d("canceling timer");
                mTimer.cancelTimer();
            }
        }

        // Adding the placeholder is bookkeeping and is not reported; its timed removal, tagged
        // ALL_ACTIVITIES_REMOVED, is.
        if(status != DYActivityLifeCycle.ACTIVITY_DY)
        {
            updateDispacther(status, activity);
        }
    }

    private void updateDispacther(DYActivityLifeCycle status, Activity activity)
    {
        // The message carries the status, the activity and the tracked set, which already reflects
        // this change.
        DYActivityLifeCycleChangedMsg msg = new DYActivityLifeCycleChangedMsg(status, activity, mActivityList);
        mDispacther.onEvent(new DYEventMsgHolder(DYEvents.DY_ACTIVITY_LIFE_CYCLE_CHANGED, msg));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        updateActivities(DYActivityLifeCycle.ACTIVITY_CREATED, activity);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        updateActivities(DYActivityLifeCycle.ACTIVITY_STARTED, activity);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        updateActivities(DYActivityLifeCycle.ACTIVITY_RESUMED, activity);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        updateActivities(DYActivityLifeCycle.ACTIVITY_PAUSED, activity);
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        updateActivities(DYActivityLifeCycle.ACTIVITY_STOPPED, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        updateActivities(DYActivityLifeCycle.ACTIVITY_DESTROYED, activity);
    }

}
