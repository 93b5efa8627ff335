/*
 * Runs a TimerTask on a named java.util.Timer thread, either once after a delay or repeatedly at a
 * fixed rate, with intervals given in seconds.
 */
package com.weldevex.dyutils.timer;

import java.util.Timer;
import java.util.TimerTask;

public class DYTimer{
	public int getTimerInterval() {
		return mMsgInterval;
	}

	Timer     	  mTimer;
	int       	  mMsgInterval;
	TimerTask     mTimerTask;
	
	public DYTimer(String timerName, TimerTask timerTask) {
		mTimer = new Timer(timerName);
		mTimerTask = timerTask;
	}

	public void startFixRateTimer(int interval) {
		this.mMsgInterval = interval;
		// The interval is converted from seconds to milliseconds, and the first run comes after
		// one full interval: 5 gives runs at 5000 ms, 10000 ms and so on.
		mTimer.scheduleAtFixedRate(mTimerTask, mMsgInterval*1000, mMsgInterval*1000);
	}
	
	public void startOneTimeWithDelay(int interval) {
		this.mMsgInterval = interval;
		mTimer.schedule(mTimerTask, mMsgInterval*1000);		
	}

	public void cancelTimerTask() {
		if(mTimerTask != null){
			mTimerTask.cancel();
		}
	}
	
	public void cancelTimer(){
		cancelTimerTask();
		mTimer.cancel();
	}
	
	/**
	 * A cancelled TimerTask cannot be scheduled again, so a new task must be set before the timer
	 * is started again.
	 */
	public DYTimer setTimerTask(TimerTask timerTask) {
		cancelTimerTask();
		mTimerTask = timerTask;
		return this;
	}
}
