/*
 * Wraps Firebase Performance traces for one class. startTrace creates and starts a trace named
 * from the lowercased class name plus the trace name. endTrace stops that trace and drops it. Live
 * traces are kept in a map keyed by the unprefixed name, so each start is matched to an end by
 * that same name.
 */
package com.solledex.objects.performance;

import android.support.annotation.Nullable;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;

public class Performance {

    private FirebasePerformance mPerformance;

    private final String mClassName;

    private HashMap<String, Trace> mTraces;

    public static final String INIT_APPS_FLYER = "init_apps_flyer";
    public static final String SETTINGS = "init_settings";
    public static final String ADS_SETTINGS = "ads_settings";
    public static final String DATA_AFTER_SETTINGS = "init_data_after_app_setting";
    public static final String LOAD_SPONSORSHIP = "load_sponsorship";
    public static final String MAIN_SCREEN_CONTENT = "get_main_page_content";
    public static final String VERTICAL_SUMMARIES = "load_vertical_summaries";
    public static final String GO_TO_MAIN_SCREEN = "go_to_main_screen";
    public static final String MAIN_SCREEN_TEMPLATES = "load_main_screen_templates";
    public static final String ON_RESUME = "onResume";

    public Performance(@Nullable String className) {
        // A null or blank class name gets a fixed label; any other is lowercased, e.g.
        // "MainActivity" becomes "mainactivity".
        mClassName = className == null || className.trim().isEmpty() ? "performance: class name not set" : className.toLowerCase();

        mTraces = new HashMap<>();

        mPerformance = FirebasePerformance.getInstance();
    }

    public void startTrace(@Nullable String traceName) {
        // Null or blank names start nothing.
        if (traceName == null || traceName.trim().isEmpty()) return;

        // E.g. class "mainactivity" and name ON_RESUME give the trace "mainactivity_onResume".
        Trace t = mPerformance.newTrace(mClassName + "_" + traceName);
        t.start();

        // A second start under the same name replaces the stored trace, so endTrace then stops
        // only the newest one.
        mTraces.put(traceName, t);
    }

    public void endTrace(@Nullable String traceName) {
        // Names that were never started, were already ended, or are null are ignored.
        Trace t = mTraces.get(traceName);
        if (t == null) return;

        t.stop();

        mTraces.remove(traceName);
    }
}
