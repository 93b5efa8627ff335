/*
 * Shows one vertical: a header built from the first item's image, followed by the vertical's
 * items, with taps opening DialogScreen. Data comes back from the phone by two routes. The item
 * JSON arrives as a message on "/vertical_request", while the header image arrives as a Data API
 * item whose path and asset key are both "/request_bitmap"; this is why onConnected registers this
 * activity as a DataListener and onDestroy removes it. The steps run in a fixed order: parse the
 * items, request the first item's small image, decode the asset off the main thread, then build
 * the list in initView. If there are no items, initView runs at once with no header image.
 */
package com.solledex.ui.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.solledex.R;
import com.solledex.adapters.VerticalAdapter;
import com.solledex.objects.Item;
import com.solledex.parsers.ItemParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerticalScreen extends BaseWallaScreen implements AdapterView.OnItemClickListener, DataApi.DataListener {

    /**
     * Used as a format pattern: onConnected substitutes mVerticalId into it with String.format, so
     * a pattern with one %s and id "7" yields that URL with "7" in its place.
     */
    private String mVerticalUrl;
    private String mVerticalColor;
    private String mVerticalId;
    private String mVerticalName;

    private ArrayList<Item> mVerticalList;
    private LinearLayout mListContainer;
    private ListView mList;

    private final String VERTICAL_REQUEST = "/vertical_request";
    private final String REQUEST_BITMAP = "/request_bitmap";
    /**
     * Upper bound in milliseconds for blockingConnect during the background decode.
     */
    private final long TIMEOUT_MS = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.listview_screen);
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            mVerticalUrl = data.getString("url_extra");
            mVerticalColor = data.getString("color_extra");
            mVerticalId = data.getString("vertical_id_extra");
            mVerticalName = data.getString("vertical_name_extra");
            init();
        } else {
            // Without extras no vertical can be requested, so an error message is shown and init
            // is skipped.
            setTextMessage("שגיאה בטעינה");
        }
    }

    private void init() {
        mVerticalList = new ArrayList<>();

        initGoogleApi();
        initDefaultViews();

        mList = (ListView) findViewById(R.id.flashes_list_view);
        mListContainer = (LinearLayout) findViewById(R.id.flashes_container);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);

        // The listener is registered before the request is sent, so the bitmap data item that
        // arrives later reaches onDataChanged.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        requestDataFromPhone(VERTICAL_REQUEST,
                String.format(mVerticalUrl, mVerticalId));
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        if(messageEvent.getPath().equals(VERTICAL_REQUEST)) {
            String jsonString = new String(messageEvent.getData(), StandardCharsets.UTF_8);
            parseVertical(jsonString);

            // Called even when parsing failed; an empty list skips the image request and shows the
            // list right away.
            getFirstItemImage();
        } else if(messageEvent.getPath().equals("/request_error")) {
            setTextMessage(getString(R.string.error_loading));
        }
    }

    private void parseVertical(String jsonString) {
        try {
            if(jsonString != null && !jsonString.isEmpty()) {
                JSONObject rootObj = new JSONObject(jsonString);

                if(rootObj.has("items")) {
                    JSONArray itemsArray = rootObj.getJSONArray("items");
                    mVerticalList.clear();

                    for(int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemObj = itemsArray.getJSONObject(i);
                        Item model = new ItemParser(itemObj).mResult;
                        mVerticalList.add(model);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    private void getFirstItemImage() {
        // Only the first item's MediaUrl_54_Small is fetched, and the result becomes the adapter's
        // header image.
        Item vertImage = mVerticalList.isEmpty() ? null : mVerticalList.get(0);
        if(vertImage != null) {
            requestDataFromPhone(REQUEST_BITMAP, vertImage.MediaUrl_54_Small);
        } else {
            initView(null);
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for(DataEvent event : dataEvents) {
            // Only changed items on the bitmap path are handled; deletions and other paths are
            // skipped. Each matching event starts its own decode and a fresh initView.
            if(event.getType() == DataEvent.TYPE_CHANGED &&
                    event.getDataItem().getUri().getPath().compareTo(REQUEST_BITMAP) == 0) {

                DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                // The asset is stored under a key equal to the data item's path.
                Asset profileAsset = dataMapItem.getDataMap().getAsset(REQUEST_BITMAP);

                loadBitmapFromAsset(profileAsset);
            }
        }
    }

    /**
     * Decodes the asset into a bitmap in the background and then shows the list.
     */
    public void loadBitmapFromAsset(final Asset asset) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                if (asset == null) {
                    throw new IllegalArgumentException("Asset must be non-null");
                }

                ConnectionResult result =
                        mGoogleApiClient.blockingConnect(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                // A failed connect yields a null bitmap, so the list still appears, just without a
                // header image.
                if (!result.isSuccess()) {
                    return null;
                }

                // Convert asset into a file descriptor and block until it's ready
                InputStream assetInputStream = Wearable.DataApi.getFdForAsset(
                        mGoogleApiClient, asset).await().getInputStream();

                // A missing stream likewise yields null and a list without a header image.
                if (assetInputStream == null) {
                    return null;
                }

                // Decode the stream into a bitmap
                return BitmapFactory.decodeStream(assetInputStream);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                // onPostExecute runs on the main thread, so the views can be updated here.
                initView(bitmap);
            }
        }.execute();
    }

    private void initView(Bitmap headerImage) {
        // The header bitmap may be null when the list was empty or decoding failed.
        VerticalAdapter adapter = new VerticalAdapter(this, headerImage,
                mVerticalColor, mVerticalName, mVerticalList);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);

        mListContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as an index into mVerticalList.
        Item verticalItem = mVerticalList.get(position);

        Intent dialogActivity = new Intent(this, DialogScreen.class);
        // Carries both the item's VerticalId and ID; for example, VerticalId 3 and ID 900 give
        // "verticalId=3&itemId=900".
        dialogActivity.putExtra("url_extra",
                String.format("walla://article?verticalId=%s&itemId=%s", verticalItem.VerticalId, verticalItem.ID));
        startActivity(dialogActivity);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops data events from reaching a destroyed
        // activity.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
        super.onDestroy();
    }
}
