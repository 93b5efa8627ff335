package com.solledex.ads.objects;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solledex.ads.logger.Logger;
import com.solledex.network.HostOverride;

/**
 * An ad shown as a list item: its content id (one ad per content id is kept when a list is
 * filtered) and the report URLs its views and clicks are counted with.
 */
public class WallaAd {

    private static RequestQueue sReportQueue;

    public String ContentID;
    /** Requested (GET) once the ad has been seen. */
    public String AdViewUrl;
    /** Requested (GET) on each click of the ad. */
    public String AdClickUrl;

    /** Counts a view of the ad: requests AdViewUrl in the background; nothing when it is empty. */
    public void countAdView(Context context) {
        report(context, AdViewUrl);
    }

    /** Counts a click on the ad: requests AdClickUrl in the background; nothing when it is empty. */
    public void countAdClick(Context context) {
        report(context, AdClickUrl);
    }

    /**
     * The answer is not read; a failed report is only logged. Reports go to the content server
     * setting when it is set (HostOverride).
     */
    private static void report(Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> Logger.l("ad report sent " + url),
                error -> Logger.l("ad report failed " + url + ": " + error));
        getReportQueue(context).add(request);
    }

    private static synchronized RequestQueue getReportQueue(Context context) {
        if (sReportQueue == null) {
            sReportQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(HostOverride::rewrite));
        }
        return sReportQueue;
    }
}
