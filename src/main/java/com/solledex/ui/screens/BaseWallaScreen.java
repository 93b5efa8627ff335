package com.solledex.ui.screens;

import android.support.wearable.activity.WearableActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.solledex.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the watch screens. The watch does not fetch anything itself: it sends each request to
 * the phone as a Wearable message whose path names the request and whose data is the URL (the
 * phone's WearableApi service fetches it and answers with a message on the same path, or on
 * "/request_error"). Subclasses call initGoogleApi and initDefaultViews, send their requests from
 * onConnected and read the answers in onMessageReceived.
 */
public class BaseWallaScreen extends WearableActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener {

    /** The phone's WearableApi sends the data of a message on this path as an analytics event. */
    private static final String SEND_ANALYTICS = "/send_analytics";

    protected GoogleApiClient mGoogleApiClient;
    protected ProgressBar mProgressBar;
    protected TextView mMessageText;

    /**
     * Builds the Wearable API client and connects it; onConnected follows once it is connected.
     */
    protected void initGoogleApi() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Finds the progress and message views every watch list layout holds. The progress shows until
     * a subclass hides it or setTextMessage replaces it.
     */
    protected void initDefaultViews() {
        mProgressBar = (ProgressBar) findViewById(R.id.wear_progress);
        mMessageText = (TextView) findViewById(R.id.wear_message);
    }

    /**
     * Shows a message (an error) in place of the progress. Works before initDefaultViews too: the
     * views are looked up when not yet found.
     */
    protected void setTextMessage(String message) {
        if (mProgressBar == null || mMessageText == null) {
            initDefaultViews();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mMessageText != null) {
            mMessageText.setText(message);
            mMessageText.setVisibility(View.VISIBLE);
        }
    }

    /** Once connected, the phone's answers (messages) reach onMessageReceived. */
    @Override
    public void onConnected(Bundle connectionHint) {
        Wearable.MessageApi.addListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /** Without the connection no request can reach the phone: the loading error is shown. */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        setTextMessage(getString(R.string.error_loading));
    }

    /**
     * Every message from the phone arrives here; the subclasses pick theirs by path and call this
     * first. The base screen itself waits for none.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /**
     * Sends data (UTF-8) on the path to every connected node, on a background thread (the node
     * look-up blocks). Nothing is sent while the client is not connected.
     */
    protected void requestDataFromPhone(final String path, final String data) {
        final GoogleApiClient client = mGoogleApiClient;
        if (client == null) {
            return;
        }
        final byte[] bytes = data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (!client.isConnected()) {
                    return null;
                }
                for (Node node : getNodes(client)) {
                    Wearable.MessageApi.sendMessage(client, node.getId(), path, bytes).await();
                }
                return null;
            }
        }.execute();
    }

    /** The nodes (the phone) connected to this watch; blocks, so not on the main thread. */
    private List<Node> getNodes(GoogleApiClient client) {
        List<Node> results = new ArrayList<>();
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(client).await();
        if (nodes != null && nodes.getNodes() != null) {
            results.addAll(nodes.getNodes());
        }
        return results;
    }

    /** The phone records the event (its WearableApi sends it as a "watch" event of its tracker). */
    protected void sendGoogleAnalyticsEvent(String eventName) {
        requestDataFromPhone(SEND_ANALYTICS, eventName);
    }

    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                Wearable.MessageApi.removeListener(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }
}
