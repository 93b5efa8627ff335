/*
 * Loads settings and then the menu from the phone, and opens the flashes screen or a vertical
 * screen when a menu row is tapped. Startup is a chain of messages. onConnected requests the
 * settings JSON on "/settings_request", and its reply builds mSettings and asks for the menu at
 * the settings' "api_map" URL on "/map_request". That second reply is parsed into MenuObj items
 * and bound by initMenu. mSettings must be set before any click, since both click branches read
 * URLs from it.
 */
package com.solledex.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.wearable.MessageEvent;
import com.solledex.R;
import com.solledex.WearableSettings;
import com.solledex.adapters.MenuListAdapter;
import com.solledex.objects.MenuObj;
import com.solledex.parsers.MenuParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class MainScreen extends BaseWallaScreen implements WearableListView.ClickListener {

    private FrameLayout mMenuContainer;
    private MenuListAdapter mAdapter;
    /**
     * Set only when the settings reply arrives; it stays null until then.
     */
    private WearableSettings mSettings;

    private final String SETTINGS_REQUEST = "/settings_request";
    private final String MAP_REQUEST = "/map_request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main_screen);
        super.onCreate(savedInstanceState);

        setAmbientEnabled();

        init();
    }

    private void init() {
        initGoogleApi();
        initDefaultViews();

        mMenuContainer = (FrameLayout) findViewById(R.id.frame_layout);
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The row's tag is read as the Integer menu index used by both branches and by the
        // analytics lookup below.
        Integer numClicked = (Integer) viewHolder.itemView.getTag();

        // Index 0 is the flashes entry, which needs only the flashes URL. Any other index is a
        // vertical whose colour, id and title travel with the shared vertical base URL; for
        // example, index 3 passes getItem(3)'s values.
        if(numClicked == 0) {
            Intent flashesActivity = new Intent(MainScreen.this, FlashesScreen.class);
            flashesActivity.putExtra("url_extra",
                    mSettings.getSettingString("api_flashes"));
            startActivity(flashesActivity);
        } else {
            MenuObj vertical = mAdapter.getItem(numClicked);

            Intent verticalActivity = new Intent(MainScreen.this, VerticalScreen.class);
            verticalActivity.putExtra("url_extra",
                    mSettings.getSettingString("api_vertical_base_url"));
            verticalActivity.putExtra("color_extra", vertical.getColor());
            verticalActivity.putExtra("vertical_id_extra", vertical.getId());
            verticalActivity.putExtra("vertical_name_extra", vertical.getTitle());

            startActivity(verticalActivity);
        }

        // The analytics event is sent after navigation starts and is named by the item's ename. It
        // is skipped when the adapter returns null for the index.
        MenuObj m = mAdapter.getItem(numClicked);
        if(m != null) {
            sendGoogleAnalyticsEvent(m.getEname());
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);
        requestDataFromPhone(SETTINGS_REQUEST,
                "http://www.settings-host.example/appdata/public/Android/watch/settings_1.0.json");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Paths are checked in order; a reply on any other path is ignored.
        if(messageEvent.getPath().equals(SETTINGS_REQUEST)) {
            // Recorded each time a settings reply arrives, which starts the menu request chain.
            sendGoogleAnalyticsEvent("watch_open");

            String jsonString = new String(messageEvent.getData(), StandardCharsets.UTF_8);
            mSettings = new WearableSettings(jsonString, this);

            if(mSettings != null) {
                // We got the settings, requesting the map main menu
                requestDataFromPhone(MAP_REQUEST, mSettings.getSettingString("api_map"));
            }

        } else if(messageEvent.getPath().equals(MAP_REQUEST)) {
            String jsonString = new String(messageEvent.getData(), StandardCharsets.UTF_8);
            MenuParser parser = new MenuParser(jsonString);

            initMenu(parser.getResult());
        } else if(messageEvent.getPath().equals("/request_error")) {
            setTextMessage(getString(R.string.error_loading));
        }
    }

    private void initMenu(ArrayList<MenuObj> menuItems) {
        WearableListView wearableListView = (WearableListView) findViewById(R.id.wearable_list);
        mAdapter = new MenuListAdapter(this, menuItems);
        wearableListView.setAdapter(mAdapter);

        // Starts the list at position 1 rather than at the flashes entry at 0.
        wearableListView.scrollToPosition(1);
        wearableListView.setClickListener(this);

        // The menu container is revealed and the progress indicator hidden only once menu data
        // exists.
        mMenuContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }
}
