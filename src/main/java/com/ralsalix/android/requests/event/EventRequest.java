package com.ralsalix.android.requests.event;

/**
 * The body of an event request: the event, who sent it (user and provider) and the page.
 */
public class EventRequest {
    public final EDMPEvent event;

    public final String userId;

    public final String providerId;

    public final EventRequestProperties properties;

    public EventRequest(EDMPEvent event, String userId, String providerId, EventRequestProperties properties) {
        this.event = event;
        this.userId = userId;
        this.providerId = providerId;
        this.properties = properties;
    }
}
