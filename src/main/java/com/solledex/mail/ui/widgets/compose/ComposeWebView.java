package com.solledex.mail.ui.widgets.compose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solledex.mail.MailManager;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.utils.WallaMailSettings;

import org.json.JSONObject;

/**
 * The composer's body editor: the mail server's editor page (empty for a new mail, holding the
 * quoted mail for a reply or forward, or the draft's text), whose editable element has the id
 * "compose_editor". The page's content and the caret's height come back as console messages
 * starting with WEB_CONTENT and WEB_HEIGHT, which the composer's chrome client reads.
 */
public class ComposeWebView extends WebView {

    private static final String EDITOR = "document.getElementById('compose_editor')";

    public ComposeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewMailWebView() {
        loadEditor("new", null);
    }

    /** The editor quoting the mail with this id, for a reply or a reply to all. */
    public void setReplayWebView(String mailId) {
        loadEditor("reply", mailId);
    }

    /** The editor quoting the mail with this id, to forward it. */
    public void setForwardWebView(String mailId) {
        loadEditor("forward", mailId);
    }

    /** The editor holding the text of the draft with this swid. */
    public void setDraftWebView(String mailSwid) {
        loadEditor("draft", mailSwid);
    }

    /**
     * Asks the page for the editor's HTML, which comes back as the console message
     * "WEB_CONTENT" followed by the HTML.
     */
    public void getComposeContent() {
        executeJavaScript("console.log('WEB_CONTENT' + " + EDITOR + ".innerHTML);");
    }

    /**
     * Puts text (a shared text) at the start of the editor. Null adds nothing.
     */
    public void setComposeContent(String body) {
        if (body == null) {
            return;
        }
        executeJavaScript(EDITOR + ".insertAdjacentText('afterbegin', " + JSONObject.quote(body) + ");");
    }

    /**
     * Adds the user's mobile signature at the end of the editor, when the user has one turned on.
     */
    public void setUserSignature() {
        UserPrefObject userPref = DataManager.getInstance(getContext()).getUserPref();
        if (userPref == null || !userPref.getMail().isMobilesignisactive()) {
            return;
        }
        String signature = userPref.getMail().getMobilesigntext();
        if (signature == null || signature.trim().isEmpty()) {
            return;
        }
        executeJavaScript("(function(){var s = document.createElement('div');"
                + "s.className = 'signature';"
                + "s.innerText = " + JSONObject.quote(signature) + ";"
                + EDITOR + ".appendChild(s);})();");
    }

    /**
     * Asks the page how far down the caret is (or, without a caret, the editor's bottom), in CSS
     * pixels; it comes back as the console message "WEB_HEIGHT" followed by a whole number.
     */
    public void getHtmlHeight() {
        executeJavaScript("(function(){var e = " + EDITOR + ";"
                + "var s = window.getSelection();"
                + "var r = s && s.rangeCount > 0 ? s.getRangeAt(0).getBoundingClientRect() : null;"
                + "var h = r && r.bottom ? r.bottom : e.getBoundingClientRect().bottom;"
                + "console.log('WEB_HEIGHT' + Math.round(h + window.scrollY));})();");
    }

    public void executeJavaScript(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * The editor page's address: BaseUrlNewApi holding ComposeEditorSuffix, which holds the
     * editor type (new, reply, forward, draft) and the mail id or draft swid (empty for new), on
     * the mail server MailManager sends mail requests to.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadEditor(String type, String id) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        WallaMailSettings mailSettings = WallaMailSettings.getInstance(getContext());
        String url = String.format(mailSettings.getSettingString("BaseUrlNewApi"),
                String.format(mailSettings.getSettingString("ComposeEditorSuffix"), type,
                        id == null ? "" : Uri.encode(id)));
        loadUrl(MailManager.getInstance().rewriteUrl(url));
    }
}
