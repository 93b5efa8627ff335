package com.solledex.network;

import com.solledex.core.rest.RetrofitCore;

import okhttp3.HttpUrl;

/**
 * Sends the older API classes' plain-URL requests (HttpURLConnection, Volley) where the app's
 * Retrofit requests go: when the content server setting is set (RetrofitCore.hostOverride), a URL's
 * scheme, host and port are replaced by the setting's, and its path and query are kept.
 */
public final class HostOverride {

    private HostOverride() {
    }

    /**
     * E.g. with the setting "http://127.0.0.1:8080", "https://api.host.example/v1/x?a=1" becomes
     * "http://127.0.0.1:8080/v1/x?a=1". Without the setting, or for a URL that does not parse (null
     * included), the URL is returned as it is.
     */
    public static String rewrite(String url) {
        HttpUrl override = RetrofitCore.Companion.getHostOverride();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (override == null || parsed == null) {
            return url;
        }
        return parsed.newBuilder().scheme(override.scheme()).host(override.host()).port(override.port())
                .build().toString();
    }
}
