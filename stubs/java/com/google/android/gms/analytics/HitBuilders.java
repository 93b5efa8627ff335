/* Stand-in for the Google Analytics SDK's HitBuilders (served 16/17 hold only services; 8.4.0 too old): builders that gather a hit's parameters into the map Tracker.send takes. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("hitType", "screenview");
        }

        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            params.put("campaignUrl", url);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder {

        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class TimingBuilder {

        private final Map<String, String> params = new HashMap<>();

        public TimingBuilder(String category, String variable, long value) {
            params.put("hitType", "timing");
            params.put("timingCategory", category);
            params.put("timingVar", variable);
            params.put("timingValue", Long.toString(value));
        }

        public TimingBuilder setLabel(String label) {
            params.put("timingLabel", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
