package com.solledex.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlemex.helpers.GeneralUtils;
import com.solledex.R;
import com.solledex.utils.WallaUrlScheme;

public class ElectionsWebViewFragment extends Fragment {

    @BindView(R.id.elections_webview)
    WebView electionsWebView;

    private String url;

    public static ElectionsWebViewFragment newInstance(String vote_url) {
        ElectionsWebViewFragment newInstance = new ElectionsWebViewFragment();
        Bundle args = new Bundle();
        // Read back in onViewCreated under the same "url" key.
        args.putString("url", vote_url);
        newInstance.setArguments(args);
        return newInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View in = inflater.inflate(R.layout.fragment_elections_webview, container, false);
        ButterKnife.bind(this, in);
        return in;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields "", which setUpWebView treats like null, so nothing loads.
            url = arguments.getString("url", "");
        }
        setUpWebView();
    }

    /**
     * Returns true when it used the back press to go back one page; false tells the host to handle
     * the press itself.
     */
    public boolean didGoBack() {
        if (electionsWebView != null && electionsWebView.canGoBack()) {
            electionsWebView.goBack();
            return true;
        }
        return false;
    }

    private void setUpWebView() {
        if (url != null && !url.isEmpty()) {
            setUserAgent();
            setDefaultWebViewClient();
            electionsWebView.setWebChromeClient(new WebChromeClient());
            electionsWebView.getSettings().setJavaScriptEnabled(true);
            electionsWebView.getSettings().setAllowFileAccess(true);
            electionsWebView.getSettings().setDomStorageEnabled(true);
            electionsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            electionsWebView.loadUrl(url);
        }
    }

    private void setUserAgent() {
        if (electionsWebView != null) {
            String versionName = GeneralUtils.getAppVersion(electionsWebView.getContext());
            String originalUA = electionsWebView.getSettings().getUserAgentString();
            // Appends a suffix carrying the app version to the default user agent rather than
            // replacing it.
            String modifiedUA = originalUA + String.format(" WebViewApp WallaNews/%s Android", versionName);
            electionsWebView.getSettings().setUserAgentString(modifiedUA);
        }
    }

    private void setDefaultWebViewClient() {
        electionsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the link itself.
                return processUrlLoading(url);
            }
        });
    }

    private boolean processUrlLoading(String url) {
        if (url == null) return false;
        // http or https URLs containing mobile=1 are loaded in place by an explicit loadUrl.
        if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains("mobile=1")) {
            // This check comes before the plain http one below, so such pages stay in the view
            // instead of opening in another app.
            electionsWebView.loadUrl(url);
            return true;
        }
        // This loader signal from the page is consumed with no action.
        if (url.equals("wallawebview://removeWebviewLoader")) {
            return true;
        }
        if (url.startsWith("walla://")) {
            WallaUrlScheme.getInstance().schemeParse(url, getContext(), false);
            return true;
        }
        if (url.startsWith("http")) {
            try {
                // Any other http or https link opens through ACTION_VIEW. When no app can handle
                // it, startActivity throws ActivityNotFoundException, a RuntimeException, and a
                // short toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (RuntimeException e) {
                Toast.makeText(getContext(), "אפליקציה לא נמצאה",
                        Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Every other scheme is consumed and not loaded.
        return true;
    }
}
