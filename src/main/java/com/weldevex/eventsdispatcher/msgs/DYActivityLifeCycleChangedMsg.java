/*
 * Carries one activity lifecycle change: the new state, the activity it concerns and a set of
 * activities. All three are set once in the constructor and are only read after that.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.app.Activity;

import com.weldevex.activity.callback.DYActivityCallBackListener;

import java.util.HashSet;

public class DYActivityLifeCycleChangedMsg implements DYEventBaseMsgItf
{
    HashSet<Activity> mActivitiesList;

    DYActivityCallBackListener.DYActivityLifeCycle mState;

    Activity mActivity;

    public DYActivityLifeCycleChangedMsg(DYActivityCallBackListener.DYActivityLifeCycle state, Activity activity,
            HashSet<Activity> activitiesList)
    {
        mActivitiesList = activitiesList;
        mState = state;
        mActivity = activity;
    }

    public HashSet<Activity> getActivitiesList()
    {
        // Returns the same set reference given to the constructor, so later changes the creator
        // makes to that set show up here.
        return mActivitiesList;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

    public DYActivityCallBackListener.DYActivityLifeCycle getState()
    {
        return mState;
    }

}
