/* Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest (no served version fits the app's code): an ad request built from custom targeting and a content URL. With no ad service behind it, the request is only carried to the load call. */
package com.google.android.gms.ads.admanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdManagerAdRequest {

    private final Map<String, List<String>> customTargeting;
    private final String contentUrl;

    private AdManagerAdRequest(Builder builder) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
        this.contentUrl = builder.contentUrl;
    }

    @Override
    public String toString() {
        return "AdManagerAdRequest(" + customTargeting + ", " + contentUrl + ")";
    }

    public static final class Builder {

        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
        private String contentUrl;

        public Builder() {
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
