package com.weldevex.http;

import com.solledex.network.HostOverride;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.volley.RequestQueue;
import com.weldevex.http.volley.toolbox.BasicNetwork;
import com.weldevex.http.volley.toolbox.HurlStack;
import com.weldevex.http.volley.toolbox.NoCache;

import org.json.JSONObject;

/**
 * Every request goes through one shared queue that has no response cache and a single network
 * thread, so requests run one at a time. Each request goes to the app's host-override setting when
 * it is set (HostOverride), else to the URL's own host.
 */
public class DYAsyncHttpRequest {
    private static RequestQueue mRequestQueue;

    static {
        BasicNetwork network = new BasicNetwork(new HurlStack(HostOverride::rewrite));
        mRequestQueue = new RequestQueue(new NoCache(),  network, 1);
        mRequestQueue.start();
    }

    /**
     * Queues the request without waiting for its response.
     */
    public static void sendHttpReq(DYHttpBaseMsg msg, JSONObject requestBody) throws Exception{
        DYHttpStringRequest request = new DYHttpStringRequest(msg, requestBody);
        mRequestQueue.add(request);
    }
}
