/*
 * Holds one received push message's item id, media id, title, text and vertical name, plus its
 * receipt time. The constructor derives a day string and an hour string from that time. Only the
 * action stays mutable after construction. FCMService builds one per message, stores it in a saved
 * list and puts it in the splash Intent as an extra, which works because the class is
 * Serializable.
 */
package com.solledex.analytics.metadata;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushEvent implements Serializable {

    private String pushTitle;
    private String pushContent;
    private long pushReceivedTimestamp;
    /**
     * Two-digit hour of receipt. It stays null when the timestamp is zero or negative.
     */
    private String pushReceiveHour;
    private String pushItemId;
    private String pushMediaId;
    /**
     * Day of receipt as eight digits: year, then month, then day. It stays null when the timestamp
     * is zero or negative.
     */
    private String pushReceiveDate;
    private String pushVerticalName;
    /**
     * The only field left unset by the constructor; FCMService sets it to "received" before saving
     * the event.
     */
    private String action;

    public PushEvent(long pushReceivedTimestamp, String pushItemId, String pushMediaId, String pushTitle,
                     String pushContent, String pushVerticalName) {

        this.pushReceivedTimestamp = pushReceivedTimestamp;
        this.pushItemId = pushItemId;
        this.pushMediaId = pushMediaId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushVerticalName = pushVerticalName;
        // Both derived strings come from the same timestamp, so the day and the hour always
        // describe one instant.
        setPushReceiveDate(pushReceivedTimestamp);
        setPushReceiveHour(pushReceivedTimestamp);
    }

    private void setPushReceiveDate(long arrivedTimestamp) {
        if (arrivedTimestamp > 0) {
            // A new formatter is created on each call. It uses the device's default locale and
            // time zone, so the same timestamp can give a different day on a device set to another
            // zone.
            this.pushReceiveDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(arrivedTimestamp));
        }
    }

    private void setPushReceiveHour(long arrivedTimestamp) {
        if (arrivedTimestamp > 0) {
            // "HH" is the 24-hour clock, so the result runs from 00 to 23; an evening push at nine
            // gives "21".
            this.pushReceiveHour = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date(arrivedTimestamp));
        }
    }

    public String getPushReceiveDate() {
        return pushReceiveDate;
    }

    public String getPushReceiveHour() {
        return pushReceiveHour;
    }

    public String getPushItemId() {
        return pushItemId;
    }

    public String getPushMediaId() {
        return pushMediaId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushVerticalName() {
        return pushVerticalName;
    }

    public long getPushReceivedTimestamp() {
        return pushReceivedTimestamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
