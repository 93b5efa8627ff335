/*
 * Fetches a list of flash items through the phone and shows them in a list; tapping an item opens
 * DialogScreen for that item. The URL comes from the "url_extra" extra. Once the Google API client
 * connects, onConnected asks the phone for it on "/flashes_request", and the reply arrives in
 * onMessageReceived, which parses the JSON into mFlashesList and then builds the adapter.
 * mFlashesList is shared by parsing, the adapter and click handling, so a tapped list position
 * indexes straight into it.
 */
package com.solledex.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.wearable.MessageEvent;
import com.solledex.R;
import com.solledex.adapters.FlashesListViewAdapter;
import com.solledex.objects.Item;
import com.solledex.parsers.ItemParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashesScreen extends BaseWallaScreen implements AdapterView.OnItemClickListener {

    private String mFlashesUrl;
    /**
     * Created in init; holds one Item per element of the reply's "items" array, in reply order.
     */
    private ArrayList<Item> mFlashesList;
    private LinearLayout mListContainer;
    private ListView mList;

    /**
     * Message path used both to send the request and to recognise its reply.
     */
    private final String FLASHES_REQUEST = "/flashes_request";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.listview_screen);
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            mFlashesUrl = data.getString("url_extra");
            init();
        } else {
            // With no extras there is no URL to fetch, so an error text is shown and init is
            // skipped.
            setTextMessage(getString(R.string.error_loading));
        }
    }

    private void init() {
        mFlashesList = new ArrayList<>();

        initGoogleApi();
        initDefaultViews();

        mList = (ListView) findViewById(R.id.flashes_list_view);
        mListContainer = (LinearLayout) findViewById(R.id.flashes_container);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);

        requestDataFromPhone(FLASHES_REQUEST, mFlashesUrl);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // Replies on other paths are ignored unless the path is "/request_error", which shows the
        // loading error text.
        if(messageEvent.getPath().equals(FLASHES_REQUEST)) {
            String jsonString = new String(messageEvent.getData(), StandardCharsets.UTF_8);
            parseFlashes(jsonString);

            initView();
        } else if(messageEvent.getPath().equals("/request_error")) {
            setTextMessage(getString(R.string.error_loading));
        }
    }

    private void parseFlashes(String jsonString) {
        try {
            // A null or empty reply, a reply without "items", or JSON that fails to parse at the
            // root leaves the list as it was. A bad element partway through keeps the items parsed
            // before it, because the list is cleared before the loop.
            if(jsonString != null && !jsonString.isEmpty()) {
                JSONObject rootObj = new JSONObject(jsonString);

                if(rootObj.has("items")) {
                    JSONArray itemsArray = rootObj.getJSONArray("items");
                    mFlashesList.clear();

                    for(int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemObj = itemsArray.getJSONObject(i);
                        Item model = new ItemParser(itemObj).mResult;
                        mFlashesList.add(model);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    private void initView() {
        FlashesListViewAdapter adapter = new FlashesListViewAdapter(mFlashesList, this);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);

        mListContainer.setVisibility(View.VISIBLE);
        // Swaps the progress indicator for the list once data is bound; this runs even when
        // parsing produced no items.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item flashItem = mFlashesList.get(position);

        Intent dialogActivity = new Intent(this, DialogScreen.class);
        // Builds a deep link with verticalId fixed at 1 and itemId taken from the item's ID; for
        // ID 4821 the link ends in "verticalId=1&itemId=4821".
        dialogActivity.putExtra("url_extra",
                String.format("walla://article?verticalId=1&itemId=%s", flashItem.ID));
        startActivity(dialogActivity);
    }
}
