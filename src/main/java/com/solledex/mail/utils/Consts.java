package com.solledex.mail.utils;

import com.solledex.mail.ads.enums.Orientation;

public class Consts {
    /** A mailbox address from a user name and a domain, e.g. "dana@walla.co.il". */
    public static final String WALLA_EMAIL_FORMAT = "%s@%s";
    /** The preference holding the id of the mail a push notification opens. */
    public static final String MAIL_ID = "mail_id";
    /** The mail section's analytics page. */
    public static final String KEY_MAIL = "mail";
    /** The orientation of an ad whose data names none (AdLayout). */
    public static final Orientation DEFAULT_ORIENTATION = Orientation.Portrait;
}
