package com.ralsalix.android.requests.event;

import java.util.List;

/**
 * What an event tells about the viewed page.
 */
public class EventRequestProperties {
    public String url;

    public String title;

    public String domain;

    public String author;

    public String description;

    public List<String> tags;

    public String category;
}
