package com.ralsalix.android.requests.event;

import com.google.gson.annotations.SerializedName;

/**
 * The kinds of events sent to the audience server.
 */
public enum EDMPEvent {
    @SerializedName("pageview")
    PAGE_VIEW
}
