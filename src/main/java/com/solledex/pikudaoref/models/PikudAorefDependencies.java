package com.solledex.pikudaoref.models;

import androidx.annotation.NonNull;

import com.solledex.core.analytics.AnalyticsTagManagerCore;
import com.solledex.pikudhaoref.HostingApplication;

/**
 * What the hosting app hands the module at init: which app it is (its colours and fonts) and the
 * app's analytics, to which the module's screens report.
 */
public class PikudAorefDependencies {

    @NonNull
    private final HostingApplication hostingApplication;

    @NonNull
    private final AnalyticsTagManagerCore analyticsTagManagerCore;

    public PikudAorefDependencies(@NonNull HostingApplication hostingApplication,
                                  @NonNull AnalyticsTagManagerCore analyticsTagManagerCore) {
        this.hostingApplication = hostingApplication;
        this.analyticsTagManagerCore = analyticsTagManagerCore;
    }

    @NonNull
    public HostingApplication getHostingApplication() {
        return hostingApplication;
    }

    @NonNull
    public AnalyticsTagManagerCore getAnalyticsTagManagerCore() {
        return analyticsTagManagerCore;
    }
}
