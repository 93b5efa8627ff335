/*
 * Keeps named Firebase Performance traces running from a startTrace call until a matching endTrace
 * call on the same instance. Each trace is reported under the lowercased class name, an underscore
 * and the trace name. The map is keyed by the bare trace name.
 */
package com.solledex.network.api.performance;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;

public class Performance {

    /**
     * Trace names meant for startTrace and endTrace.
     */
    public static final String SETTINGS = "init_settings";
    public static final String DATA_AFTER_SETTINGS = "init_data_after_app_setting";

    public static final String ADS_SETTINGS = "ads_settings";
    public static final String MAIN_SCREEN_CONTENT = "get_main_page_content";
    public static final String ITEM_LOADING = "item_loading";
    public static final String CATEGORY_CONTENT = "category_content";
    public static final String VERTICAL_CONTENT = "vertical_content";
    public static final String GO_TO_MAIN_SCREEN = "go_to_main_screen";
    public static final String MAIN_SCREEN_TEMPLATES = "load_main_screen_templates";
    public static final String VERTICAL_SUMMARIES = "load_vertical_summaries";
    public static final String ON_RESUME = "onResume";
    public static final String LOAD_SPONSORSHIP = "load_sponsorship";
    public static final String INIT_APPS_FLYER = "init_apps_flyer";

    private FirebasePerformance mPerformance;
    /**
     * Running traces by bare name, one entry per name.
     */
    private HashMap<String, Trace> mTraces;

    private final String mClassName;

    public Performance(String className) {
        // A null or blank name falls back to a fixed label. For example, "MainActivity" with
        // ITEM_LOADING reports "mainactivity_item_loading".
        mClassName = className != null && !className.trim().isEmpty() ? className.toLowerCase() : "performance: class name not set";
        mTraces = new HashMap<>();
        mPerformance = FirebasePerformance.getInstance();
    }

    public void startTrace(String traceName) {
        if (traceName == null || traceName.trim().isEmpty()) {
            return;
        }

        Trace newTrace = mPerformance.newTrace(mClassName + "_" + traceName);
        newTrace.start();
        // Starting a name that is already running replaces its map entry, so endTrace then stops
        // only the newer trace.
        mTraces.put(traceName, newTrace);
    }

    public void endTrace(String traceName) {
        // Unknown or already-ended names, null included, are ignored; removing the entry after
        // stop makes a second endTrace do nothing.
        Trace trace = mTraces.get(traceName);
        if (trace == null) {
            return;
        }
        trace.stop();
        mTraces.remove(traceName);
    }
}
