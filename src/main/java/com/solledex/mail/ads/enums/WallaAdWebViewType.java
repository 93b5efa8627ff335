package com.solledex.mail.ads.enums;

/**
 * How an ad is shown in a web view: not at all (an image), from a file URL, or from inline HTML
 * or MRAID markup.
 */
public enum WallaAdWebViewType {
    None, File, HTML, MRAID
}
