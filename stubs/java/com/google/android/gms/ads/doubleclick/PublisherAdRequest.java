/* Stand-in for the old Google Mobile Ads SDK's PublisherAdRequest (gone in 20.0; no served version fits the app's code): an ad request built from custom targeting and a content URL. With no ad service behind it, the request is only carried to the load call. */
package com.google.android.gms.ads.doubleclick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PublisherAdRequest {

    private final Map<String, List<String>> customTargeting;
    private final String contentUrl;

    private PublisherAdRequest(Builder builder) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
        this.contentUrl = builder.contentUrl;
    }

    @Override
    public String toString() {
        return "PublisherAdRequest(" + customTargeting + ", " + contentUrl + ")";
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

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
