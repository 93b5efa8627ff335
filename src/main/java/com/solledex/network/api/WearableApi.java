/*
 * Acts as the phone-side handler for messages sent from a connected wearable. Each message path
 * chooses an action, and the payload bytes, decoded as UTF-8, supply its argument. Open-intent
 * starts the splash activity with the payload as a scheme URL. Bitmap downloads an image and
 * pushes it as a data item. Analytics records an event. Any other path is treated as a URL whose
 * JSON reply is sent back to every connected node under that same path. All wearable calls go
 * through the GoogleApiClient built in onCreate and disconnected in onDestroy. Node lookups block,
 * so they run in AsyncTask background work, and sending happens in onPostExecute.
 */
package com.solledex.network.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.WearableListenerService;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.solledex.R;
import com.solledex.network.HostOverride;
import com.solledex.presentation.splash.SplashActivity;
import com.solledex.utils.Consts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * This service is a handler of Messages, that are sent from the wearable
 */
public class WearableApi extends WearableListenerService
{
    /**
     * Built and connected in onCreate. It is shared by message sends, data item puts and node
     * lookups until onDestroy.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Sent back with an empty payload when a JSON request fails. The other paths below are matched
     * exactly against incoming message paths.
     */
    private final String REQUEST_ERROR = "/request_error";
    private final String REQUEST_OPEN_INTENT = "/request_open_intent";
    private final String REQUEST_BITMAP = "/request_bitmap";
    private final String SEND_ANALYTICS = "/send_analytics";
    /**
     * Created on first use by getTracker.
     */
    private Tracker mTracker;

    @Override
    public void onCreate()
    {
        super.onCreate();

        // The connection callbacks are empty. connect() returns before the connection completes,
        // and later calls use the client without waiting for onConnected.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks()
                {
                    @Override
                    public void onConnected(Bundle bundle)
                    {

                    }

                    @Override
                    public void onConnectionSuspended(int i)
                    {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener()
                {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult)
                    {

                    }
                })
                .addApi(com.google.android.gms.wearable.Wearable.API)
                .build();

        mGoogleApiClient.connect();
    }

    /**
     * Handle messages
     * @param messageEvent Messages
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent)
    {
        // A message with an empty path goes to the superclass handler instead of the dispatch
        // below.
        if(!messageEvent.getPath().isEmpty())
        {
            // Decoded once, and used as the URL, label or scheme value depending on the branch.
            String data = new String(messageEvent.getData(), StandardCharsets.UTF_8);

            if (messageEvent.getPath().equals(REQUEST_OPEN_INTENT))
            {
                Intent intent = new Intent(this, SplashActivity.class);
                // NEW_TASK is needed because a Service context has no task of its own to start an
                // activity in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Consts.SCHEME_URL, data);
                startActivity(intent);
            }
            else if (messageEvent.getPath().equals(REQUEST_BITMAP))
            {
                // The incoming path is passed on, so the data item path and the asset key are both
                // "/request_bitmap".
                downloadBitMap(messageEvent.getPath(), data);
            }
            else if (messageEvent.getPath().equals(SEND_ANALYTICS))
            {
                // Category and action are fixed, and the decoded payload becomes the event label.
                sendGoogleAnalyticsEvent("walla watch", "watch", data);
            }
            else
            {
                // The path becomes the reply path and the payload the URL. For example, path
                // "/news" with a URL payload replies under "/news" with the JSON text. A failure
                // replies under "/request_error".
                setJsonRequest(messageEvent.getPath(), data);
            }
        }
        else
        {
            super.onMessageReceived(messageEvent);
        }
    }

    /**
     * Download bitmap
     * @param path Path
     * @param url Url
     */
    private void downloadBitMap(String path, String url)
    {
        // A null bitmap comes from an IOException or from data that does not decode as an image.
        // In that case nothing is sent back to the wearable.
        Bitmap bitmap = getBitmapFromURL(url);
        if (bitmap == null)
            return;

        Asset asset = createAssetFromBitmap(bitmap);
        sendDataToWearable(path, asset);
    }

    /**
     * Get bit map from url
     *
     * @param src Src
     *
     * @return Bitmap
     */
    public Bitmap getBitmapFromURL(String src)
    {
        try
        {
            // Sent to the content server setting when it is set (HostOverride).
            URL url = new URL(HostOverride.rewrite(src));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
            // That null flows up to downloadBitMap.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        }
        catch (IOException e)
        {
            // MalformedURLException is a subclass of IOException, so a bad URL string also ends
            // here and yields null.
            return null;
        }
    }

    /**
     * Create asset from bitmap
     * @param bitmap Bit map
     * @return Asset
     */
    private Asset createAssetFromBitmap(Bitmap bitmap)
    {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        final Asset asset = Asset.createFromBytes(byteStream.toByteArray());
        return asset;
    }

    /**
     * Get from url
     * @param type Type
     * @param url Url
     */
    private void setJsonRequest(final String type, String url)
    {
        // The path is captured as final so the response callback can reply under the same path the
        // request came in on.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
        new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                sendMessageToWearable(type, response.toString());
            }
        },
        new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                sendMessageToWearable(REQUEST_ERROR, "");
            }
        });

        // Queued on VolleySingleton's queue rather than the application's queue.
        VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Send message to wearable
     * @param type Type
     * @param message Message
     */
    private void sendMessageToWearable(final String type, final String message)
    {
        new AsyncTask<Void, Void, List<Node>>()
        {
            @Override
            protected List<Node> doInBackground(Void... params)
            {
                // getNodes blocks on await, so it must run here, off the main thread.
                return getNodes();
            }

            @Override
            protected void onPostExecute(List<Node> result)
            {
                // Every connected node gets the same message. The empty result callback means send
                // outcomes are not checked.
                Iterator<Node> nodes = result.iterator();
                while (nodes.hasNext())
                {
                    Node node = nodes.next();
                    com.google.android.gms.wearable.Wearable.MessageApi.sendMessage(
                            mGoogleApiClient, node.getId(), type, message.getBytes()).setResultCallback(
                            new ResultCallback<MessageApi.SendMessageResult>()
                            {
                                @Override
                                public void onResult(MessageApi.SendMessageResult sendMessageResult)
                                {

                                }
                            }
                    );
                }
            }
        }.execute();
    }

    /**
     * Send data to wearable
     * @param type Type
     * @param asset Asset
     */
    private void sendDataToWearable(final String type, final Asset asset)
    {
        new AsyncTask<Void, Void, List<Node>>()
        {
            @Override
            protected List<Node> doInBackground(Void... params)
            {
                return getNodes();
            }

            @Override
            protected void onPostExecute(List<Node> result)
            {
                // The data item path and the asset key are both the incoming path.
                PutDataMapRequest dataMap = PutDataMapRequest.create(type);
                dataMap.getDataMap().putAsset(type, asset);
                // The timestamp changes on every call, so a repeated image still produces a
                // changed data item.
                dataMap.getDataMap().putLong("timestamp", System.currentTimeMillis());
                PutDataRequest request = dataMap.asPutDataRequest();

                com.google.android.gms.wearable.Wearable.DataApi.putDataItem(mGoogleApiClient, request);
            }
        }.execute();
    }

    /**
     * Get nodes
     * @return Nodes
     */
    private List<Node> getNodes()
    {
        List<Node> results = new ArrayList<Node>();

        // await blocks until the connected-node lookup finishes. That is why callers invoke this
        // only from doInBackground.
        NodeApi.GetConnectedNodesResult nodes =
                com.google.android.gms.wearable.Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();

        for (Node node : nodes.getNodes())
        {
            results.add(node);
        }

        return results;
    }


    private void setGoogleAnalyticsTracker()
    {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        mTracker = analytics.newTracker(R.xml.global_tracker);
    }

    /**
     * Builds the tracker from the global_tracker XML config on first use and reuses it afterwards.
     */
    private Tracker getTracker()
    {
        if (mTracker == null)
            setGoogleAnalyticsTracker();

        return mTracker;
    }

    public void sendGoogleAnalyticsPageView(String screenName)
    {
        // The screen name stays set on the tracker, so later hits sent through it also carry this
        // name.
        getTracker().setScreenName(screenName);
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void sendGoogleAnalyticsEvent(String category, String action, String label)
    {
        // The hit is built fresh on each call from the three given strings.
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    @Override
    public void onDestroy()
    {
        if (mGoogleApiClient != null)
        {
            // The listener is removed and the client disconnected before super.onDestroy runs. The
            // null check covers the case where onCreate did not finish building the client.
            com.google.android.gms.wearable.Wearable.MessageApi.removeListener(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }

        super.onDestroy();
    }
}
