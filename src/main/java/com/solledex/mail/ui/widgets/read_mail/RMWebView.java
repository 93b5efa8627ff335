package com.solledex.mail.ui.widgets.read_mail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solledex.mail.MailManager;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.utils.WallaMailSettings;

/**
 * The read mail's body: the mail server's page for the mail, shown with the session's cookies.
 * The page tells the screen it has loaded by opening wallamailwebview://remove and reports an
 * ended session through ReadMailWebInterface.
 */
public class RMWebView extends WebView {

    public RMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the page of the mail's body. Its address is BaseUrlNewApi holding ReadMailSuffix,
     * which holds the mail id (both from the mail settings), on the mail server MailManager
     * sends mail requests to.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setReadWebView(MailObject mail) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        WallaMailSettings mailSettings = WallaMailSettings.getInstance(getContext());
        String url = String.format(mailSettings.getSettingString("BaseUrlNewApi"),
                String.format(mailSettings.getSettingString("ReadMailSuffix"), mail.getId()));
        loadUrl(MailManager.getInstance().rewriteUrl(url));
    }
}
