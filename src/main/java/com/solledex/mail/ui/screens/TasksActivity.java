package com.solledex.mail.ui.screens;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solledex.mail.R;
import com.solledex.mail.utils.WallaMailSettings;

/**
 * The tasks folder (menu folder id -9995): the tasks live in the web mail, so this screen shows
 * the web mail page (the "webview_mail_url" setting) under a toolbar whose back arrow closes it.
 */
public class TasksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_activity_tasks);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tasks_title);
        toolbar.setNavigationIcon(R.drawable.back_blue);
        toolbar.setNavigationContentDescription(R.string.cd_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.tasks_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside the screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(WallaMailSettings.getInstance(this).getSettingString(WallaMailSettings.DEF_KEY_WEB_VIEW_MAIL_URL));
    }
}
