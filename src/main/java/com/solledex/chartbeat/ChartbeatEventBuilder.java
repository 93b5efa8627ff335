/*
 * Collects a page id, title, author and section for one Chartbeat view. withAuthor and withSection
 * chain before send, which reports everything through the SDK Tracker.
 */
package com.solledex.chartbeat;

import android.content.Context;

import com.chartbeat.androidsdk.Tracker;

public class ChartbeatEventBuilder {
    private final static String SECTION_PREFIX = "v1-";

    private String id = "", title = "", author = "", section = "";

    /**
     * When itemId is null, id and title stay empty strings.
     */
    public ChartbeatEventBuilder(String itemId, String title) {
        if (itemId != null) {
            // Keeps the id from "/item/" onward, e.g. "news/item/123" becomes "/item/123". An id
            // without "/item/" is kept whole.
            int start = itemId.indexOf("/item/");
            this.id = start >= 0 ? itemId.substring(start) : itemId;
            this.title = title;
        }
    }

    public ChartbeatEventBuilder withAuthor(String author) {
        this.author = author;

        return this;
    }

    public ChartbeatEventBuilder withSection(String section) {
        // E.g. section "sport" is stored as "v1-sport".
        this.section = SECTION_PREFIX + section;

        return this;
    }

    /**
     * Package-private and reached through ChartbeatTracker.trackEvent, which supplies the context.
     * The view is tracked first, and author and section are set after it.
     */
    void send(Context context) {
        if (null != context && null != id) {
            Tracker.trackView(context, id, title);
            Tracker.setAuthors(this.author);
            Tracker.setSections(this.section);
        }
    }
}
