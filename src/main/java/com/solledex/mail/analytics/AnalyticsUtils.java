package com.solledex.mail.analytics;

/**
 * Names the mail screens for analytics from their folder or screen ids.
 */
public class AnalyticsUtils {

    private static final String SCREEN_PREFIX = "mail_";

    /**
     * The name of a folder or screen id: -1000 inbox, -1001 spam, -1002 sent, -1003 drafts,
     * -1004 trash, -9997 attachments, -9998 starred, -9999 unread, -2000 contacts, -2001 compose;
     * any other id (a folder of the user's) is "folder". As a screen (isScreen) the name gets
     * the "mail_" prefix, e.g. "mail_inbox"; otherwise it is the bare name, e.g. "inbox".
     */
    public static String parseScreenIdToScreenEvent(int id, boolean isScreen) {
        String name;
        switch (id) {
            case -1000:
                name = "inbox";
                break;
            case -1001:
                name = "spam";
                break;
            case -1002:
                name = "sent";
                break;
            case -1003:
                name = "drafts";
                break;
            case -1004:
                name = "trash";
                break;
            case -9997:
                name = "attachments";
                break;
            case -9998:
                name = "starred";
                break;
            case -9999:
                name = "unread";
                break;
            case -2000:
                name = "contacts";
                break;
            case -2001:
                name = "compose";
                break;
            default:
                name = "folder";
                break;
        }
        return isScreen ? SCREEN_PREFIX + name : name;
    }
}
