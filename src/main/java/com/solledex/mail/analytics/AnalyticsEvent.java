package com.solledex.mail.analytics;

import com.solledex.core.analytics.AnalyticsTagManagerCore;
import com.solledex.core.analytics.entities.BaseMetadataModel;

/**
 * One analytics event of the mail screens: its name (the event category, e.g. "mail_feed_clicks"),
 * an optional label (e.g. "search_click"), an optional position and the screen it was sent from.
 * Screens post it on the EventBus or hand it to {@link AnalyticsTagManager}; as a page view its
 * name is the screen name.
 */
public class AnalyticsEvent {

    private final String mName;
    private final String mLabel;
    private Integer mPosition;
    private String mScreenName;

    public AnalyticsEvent(String name) {
        this(name, null);
    }

    public AnalyticsEvent(String name, String label) {
        mName = name;
        mLabel = label;
    }

    /** The place of the clicked control in its menu (1, 2...). Returns this for chaining. */
    public AnalyticsEvent withEventPosition(int position) {
        mPosition = position;
        return this;
    }

    /**
     * Tags the event with the screen of the given folder or screen id (see
     * {@link AnalyticsUtils#parseScreenIdToScreenEvent}), e.g. -1000 gives "mail_inbox". A later
     * call replaces the screen. Returns this for chaining.
     */
    public AnalyticsEvent withDefaultParams(int screenId) {
        mScreenName = AnalyticsUtils.parseScreenIdToScreenEvent(screenId, true);
        return this;
    }

    /** Tags the event with the given screen name, e.g. "settings". Returns this for chaining. */
    public AnalyticsEvent withDefaultParams(String screenName) {
        mScreenName = screenName;
        return this;
    }

    public String getName() {
        return mName;
    }

    public String getLabel() {
        return mLabel;
    }

    public Integer getPosition() {
        return mPosition;
    }

    public String getScreenName() {
        return mScreenName;
    }

    /** The event's parameters: category, label, position and screen name, those that are set. */
    BaseMetadataModel toMetadataModel() {
        BaseMetadataModel model = new BaseMetadataModel();
        model.addCategory(mName);
        if (mLabel != null) {
            model.addLabel(mLabel);
        }
        if (mPosition != null) {
            model.addPosition(String.valueOf(mPosition));
        }
        if (mScreenName != null) {
            model.add(AnalyticsTagManagerCore.KEY_SCREEN_NAME, mScreenName);
        }
        return model;
    }

    @Override
    public String toString() {
        return "AnalyticsEvent(name=" + mName + ", label=" + mLabel + ", position=" + mPosition
                + ", screen=" + mScreenName + ")";
    }
}
