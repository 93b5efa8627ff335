/* Stand-in for Firebase Performance Monitoring's AppStartTrace (not served): the launcher-activity timing hooks the app calls; they record nothing. */
package com.google.firebase.perf.metrics;

public final class AppStartTrace {

    private AppStartTrace() {
    }

    public static void setLauncherActivityOnCreateTime(String activityName) {
    }

    public static void setLauncherActivityOnStartTime(String activityName) {
    }

    public static void setLauncherActivityOnResumeTime(String activityName) {
    }
}
