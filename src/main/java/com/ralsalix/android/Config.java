/*
 * Builds the state and event endpoint URLs from one shared REST base address.
 */
package com.ralsalix.android;

public class Config {
    private static final String baseUrl = "https://api.audience-platform.example/rest/api/v1";

    public static final String stateRequestUrl = baseUrl + "/state";
    public static final String eventRequestUrl = baseUrl + "/events";
}
