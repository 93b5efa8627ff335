package com.solledex.analytics;

/**
 * Represents an activity which have {@link AnalyticsBuilder}.
 * Use for uniform handling of methods that uses Analytics default values
 */
public interface WallaAnalyticsEvents {

    /**
     * Supplies the screen fields that events built here are tagged with.
     */
    AnalyticsBuilder getAnalyticsDefaultValues();

}
