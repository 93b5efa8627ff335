/*
 * Shows a settings screen as an activity: a RecyclerView of notification, topic, alert and theme
 * rows, plus a hidden panel of tester switches. On create it reads notification state into two
 * flags, corrects them against the device permission, then builds the row list from those flags
 * and from NotificationManager topics, fetching the topics first when none are cached. It acts as
 * the SettingItemsAdapter listener: the adapter calls back to show dialogs, open the alerts screen
 * or change notification settings, and each change re-reads the flags and refreshes the personal
 * header row. On destroy it disposes any BaseRxViewHolder currently bound.
 */
package com.solledex.ui.popups;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.notifications_api.NotificationManager;
import com.lorlemex.notifications_api.objects.SubscribeInfo;
import com.lorlemex.shared.WallaSharedPreferences;
import com.lorlemex.widgets.buttons.CustomColorSwitch;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.objects.settings.NotificationHeader;
import com.solledex.objects.settings.NotificationTopic;
import com.solledex.objects.settings.PersonalNotificationHeader;
import com.solledex.objects.settings.PikudAorefNotifications;
import com.solledex.objects.settings.SettingsItem;
import com.solledex.objects.settings.ThemeHeader;
import com.solledex.pikudhaoref.ui.activities.holders.BaseRxViewHolder;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.SettingItemsAdapter;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.utils.Helpers;
import com.solledex.utils.Nav;
import com.solledex.utils.NotificationUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements SettingItemsAdapter.SettingsAdapterListener, so the adapter built in
 * initItemsRecyclerView calls back into this activity for dialogs and setting changes.
 */
public class SettingsDialog extends BaseWallaActivity implements SettingItemsAdapter.SettingsAdapterListener{

    /**
     * Exact number of taps on the header text that reveals the tester panel; the check is an
     * equality, so later taps do nothing more.
     */
    private static final int NUMBER_OF_CLICK_TO_SHOW_MAGIC_BUTTON = 6;

    private DialogFactory mDialogFactory;

    private RecyclerView mItemsRecyclerView;
    private SettingItemsAdapter mSettingsItemsAdapter;
    private RelativeLayout mTesterMagicButtonContainer;
    private TextView mHeaderText;
    private TextView mTesterMagicButtonText1;
    private CustomColorSwitch mTesterMagicButtonSwitch1;
    private TextView mTesterMagicButtonText2;
    private CustomColorSwitch mTesterMagicButtonSwitch2;
    private TextView mCancelButton;

    /**
     * Mirrors the general notification preference; checkUserNotificationsPermissions may force it
     * to false, and it picks which source decides the topic checkboxes.
     */
    private boolean mIsGettingNotifications;
    /**
     * True only when device notifications, the general preference and the personal preference are
     * all enabled.
     */
    private boolean mIsGettingPersonalNotifications;

    /**
     * Inflates the layout before init runs, because init looks up views by id and would get nulls
     * without it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_dialog);

        init();
    }

    /**
     * The order matters: the flags must be read before the permission check corrects them, the
     * views must be found before fonts, buttons and tester switches use them, and the corrected
     * flags must be set before the row list is built from them.
     */
    private void init() {
        queryNotificationsState();
        initLocalVars();

        setFontsAndStyles();
        checkUserNotificationsPermissions();
        checkTopicsAndSetupRecyclerView();
        initButtons();
        initTestersMagicButton();

        // send analytics
        WallaApplication.getInstance().sendGoogleAnalyticsPageView("app_settings");
    }

    private void queryNotificationsState() {
        mIsGettingNotifications = NotificationUtils.isGeneralNotificationEnabled();
        // Recomputed after every settings change, so the personal row reflects the device
        // permission as well as both preferences.
        mIsGettingPersonalNotifications = NotificationUtils.isDeviceNotificationsEnabled(this)
                && NotificationUtils.isGeneralNotificationEnabled()
                && NotificationUtils.isPersonalNotificationEnabled();
    }

    private void initLocalVars() {
        // Kept for the whole activity life and used by displayDialog and showGeneralErrorDialog.
        mDialogFactory = new DialogFactory(SettingsDialog.this);

        mHeaderText = (TextView) findViewById(R.id.setting_header);
        mCancelButton = (TextView) findViewById(R.id.settings_footer);
        mItemsRecyclerView = (RecyclerView) findViewById(R.id.settings_items_recycler_view);
        mTesterMagicButtonContainer = (RelativeLayout) findViewById(R.id.settings_magic_container);
        mTesterMagicButtonText1 = (TextView) findViewById(R.id.settings_magic_button_text1);
        mTesterMagicButtonSwitch1 = (CustomColorSwitch) findViewById(R.id.settings_magic_button_switch1);
        mTesterMagicButtonText2 = (TextView) findViewById(R.id.settings_magic_button_text2);
        mTesterMagicButtonSwitch2 = (CustomColorSwitch) findViewById(R.id.settings_magic_button_switch2);
    }

    private void setFontsAndStyles() {
        mHeaderText.setTypeface(Fonts.getInstance(this).getmAlmonBold());
        mCancelButton.setTypeface(Fonts.getInstance(this).getmAlmonBold());
        mTesterMagicButtonText1.setTypeface(Fonts.getInstance(this).getmAlmonBold());
        mTesterMagicButtonText2.setTypeface(Fonts.getInstance(this).getmAlmonBold());
    }

    /**
     * A null or empty cached topic list counts as not loaded, so a fetch runs before any rows
     * exist.
     */
    private void checkTopicsAndSetupRecyclerView() {
        if(NotificationManager.getInstance().getTopics() != null
                && NotificationManager.getInstance().getTopics().size() > 0 ){
            initItemsRecyclerView();
        } else {
            // The rows are built inside the fetch callback; until it runs the RecyclerView has no
            // adapter and mSettingsItemsAdapter stays null, which cleanupHoldersListeners allows
            // for.
            NotificationManager.getInstance().fetchTopics(Helpers.getAppId(), () -> {
                initItemsRecyclerView();
            });
        }
    }

    /**
     * Creates a new adapter with this activity as its listener and installs it with a vertical
     * LinearLayoutManager and the default item animator.
     */
    private void initItemsRecyclerView() {
        List<SettingsItem> items = buildSettingItems();

        mSettingsItemsAdapter = new SettingItemsAdapter(items, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mItemsRecyclerView.setLayoutManager(mLayoutManager);
        mItemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mItemsRecyclerView.setAdapter(mSettingsItemsAdapter);
    }

    /**
     * The list is, in order: notification header at index 0, personal header at index 1, one row
     * per topic, a divider, the alerts row, a second divider, and the theme header, which is
     * checked when the black theme is off. Each divider is a lambda whose single SettingsItem
     * method returns 3.
     */
    private List<SettingsItem> buildSettingItems() {
        List<SettingsItem> items = new LinkedList<>();
        // adding notification header item
        items.add(0, new NotificationHeader(getString(R.string.settings_notifications_header), mIsGettingNotifications));

        // adding personal notification header item
        items.add(1, new PersonalNotificationHeader(getString(R.string.settings_personal_notifications_header),
                mIsGettingPersonalNotifications, mIsGettingNotifications));

        // adding notification topics items
        // If notifications are enabled we get topics from server
        if (mIsGettingNotifications) {
            // With notifications on, each topic's checkbox follows the registration state held by
            // NotificationManager.
            for (SubscribeInfo.TopicsEntity topic : NotificationManager.getInstance().getTopics()) {
                items.add(new NotificationTopic(topic.getTopic_id(), topic.getTitle(), topic.isRegistered()));
            }
        } else { // If the are disabled we get them from shared Pref
            String savedTopicIds = WallaApplication.getInstance().getSharedPrefs()
                    .getPrefString("notification_registered_topic_ids", null);

            // If there's a list of topic ids
            if (savedTopicIds != null) {
                // The saved preference is a JSON array of topic id strings, and a topic is checked
                // when its id is in that array; for example, a saved value holding only "a" checks
                // topic "a" and leaves the rest unchecked.
                List<String> topicIds = new Gson().fromJson(savedTopicIds, new TypeToken<List<String>>() {
                }.getType());

                for (SubscribeInfo.TopicsEntity topic : NotificationManager.getInstance().getTopics()) {
                    items.add(new NotificationTopic(topic.getTopic_id(), topic.getTitle(), topicIds.contains(topic.getTopic_id())));
                }
            } else { // don't check any topics
                // With notifications off and nothing saved, every topic row is shown unchecked.
                for (SubscribeInfo.TopicsEntity topic : NotificationManager.getInstance().getTopics()) {
                    items.add(new NotificationTopic(topic.getTopic_id(), topic.getTitle(), false));
                }
            }
        }

        // adding divider
        items.add(() -> 3);

        // adding Pikud Aoref Item
        items.add(new PikudAorefNotifications(getString(R.string.settings_pikud_notifications_tite)));

        // adding divider
        items.add(() -> 3);

        // adding theme header item
        items.add(new ThemeHeader(getString(R.string.settings_theme_header),!ThemeDisplay.getInstance().isBlackTheme()));

        // With three topics the list has 2 + 3 + 4 = 9 rows.
        return items;
    }

    /**
     * The dialog's first action restarts the whole application and the second closes this screen.
     */
    private void showGeneralErrorDialog() {
        mDialogFactory.buildGeneralErrorDialog(
                dialog -> restartApplication(),
                dialog -> finish()).show();
    }

    private void initButtons() {
        // The footer text acts as the close button and simply finishes the activity.
        mCancelButton.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Checking notification permissions.
     */
    private void checkUserNotificationsPermissions() {

        //if permission turned off - fix shared prefs value
        if (mIsGettingNotifications && !NotificationUtils.isDeviceNotificationsEnabled(SettingsDialog.this)) {
            // When the app preference says notifications are on but the device blocks them, both
            // stored preferences and both flags are set to false, so the rows built afterwards
            // show notifications and personal notifications as off.
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("Walla_Push_Notification", false);
            this.mIsGettingNotifications = false;

            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("Walla_Personal_Push_Notification", false);
            this.mIsGettingPersonalNotifications = false;
        }
    }

    /**
     * The tester panel starts visible when either tester preference is already set, and each
     * switch starts checked from its preference.
     */
    private void initTestersMagicButton() {
        boolean mAdTest = WallaSharedPreferences.getInstance(SettingsDialog.this).getPrefBoolean("ad_tester_v2", false);
        boolean mAddressesTester = WallaSharedPreferences.getInstance(SettingsDialog.this).getPrefBoolean("address_tester_v2", false);

        if (mAdTest || mAddressesTester) {
            mTesterMagicButtonContainer.setVisibility(View.VISIBLE);
            mTesterMagicButtonSwitch1.setChecked(mAdTest);
            mTesterMagicButtonSwitch2.setChecked(mAddressesTester);
        }

        // The second switch and its label are always hidden, whatever the preference says, so only
        // the ad tester switch can be changed from the screen.
        mTesterMagicButtonSwitch2.setVisibility(View.GONE);
        mTesterMagicButtonText2.setVisibility(View.GONE);

        // The listeners are attached after the setChecked calls above, so setting the initial
        // states does not write back to preferences.
        mTesterMagicButtonSwitch1.setOnCheckedChangeListener((buttonView, isChecked) -> WallaSharedPreferences.getInstance(SettingsDialog.this)
                .setPrefBoolean("ad_tester_v2", isChecked));

        mTesterMagicButtonSwitch2.setOnCheckedChangeListener((buttonView, isChecked) -> WallaSharedPreferences.getInstance(SettingsDialog.this)
                .setPrefBoolean("address_tester_v2", isChecked));

        // The tap counter lives in the anonymous listener, so it starts again from zero each time
        // the activity is created.
        mHeaderText.setOnClickListener(new View.OnClickListener() {
            int numberOfClicksOnTitle = 0;

            @Override
            public void onClick(View v) {
                // Taps past the sixth still raise the counter but never match again, so the toast
                // and writes happen once per activity instance.
                numberOfClicksOnTitle++;

                // tester mode
                if (numberOfClicksOnTitle == NUMBER_OF_CLICK_TO_SHOW_MAGIC_BUTTON) {
                    Toast.makeText(SettingsDialog.this, R.string.ad_tester_toast, Toast.LENGTH_SHORT).show();
                    // Both tester preferences are written from the current switch states, which
                    // keeps the stored values in step with what the panel will show.
                    WallaSharedPreferences.getInstance(SettingsDialog.this).
                            setPrefBoolean("ad_tester_v2", mTesterMagicButtonSwitch1.isChecked());

                    WallaSharedPreferences.getInstance(SettingsDialog.this).
                            setPrefBoolean("address_tester_v2", mTesterMagicButtonSwitch2.isChecked());

                    mTesterMagicButtonContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Codes 0, 1 and 2 select the network error, notification permission and restart required
     * dialogs; any other code shows nothing.
     */
    @Override
    public void displayDialog(int dialogType) {
        switch (dialogType) {
            case 0: // network error
                // Retrying restarts only this activity, while the other choice closes it.
                mDialogFactory.buildNetworkErrorDialog(
                        dialog -> SettingsDialog.this.restartActivity(),
                        dialog -> SettingsDialog.this.finish()).show();
                break;
            case 1: // notification permission
                mDialogFactory.buildNotificationPermissionDialog().show();
                break;
            case 2: // restart required
                mDialogFactory.buildRestartRequiredDialog().show();
                break;
        }
    }

    /**
     * Opens the alerts activity from this screen.
     */
    @Override
    public void onPikedSelection() {
        Nav.openPikudAorefActivity(this);
    }

    /**
     * Passes the new app-wide value to updatePersonalNotificationSetting; the callback ignores
     * success and isReset, re-reads all flags, and refreshes the personal header, which depends on
     * the general flag.
     */
    @Override
    public void onAppNotificationsChange(boolean isEnabled) {
        log("onAppNotificationsChange: " + isEnabled);

        updatePersonalNotificationSetting(isEnabled, (success, isReset) -> {
            // update global notification states,
            queryNotificationsState();

            //... and update personal notification header UI
            mSettingsItemsAdapter.updatePersonalNotificationsHeader(mIsGettingPersonalNotifications, mIsGettingNotifications);
        });
    }

    /**
     * Sends an update only when the stored personal preference differs from the requested value,
     * so a repeated toggle to the same state makes no request and leaves the header as it is.
     */
    @Override
    public void onPersonalNotificationsChange(boolean isEnabled) {
        log("onPersonalNotificationsChange: " + isEnabled);

        if(NotificationUtils.isPersonalNotificationEnabled() != isEnabled) {
            // update personal notification setting on web subscribe for the new value
            log("Updating Personal Notifications Setting");
            updatePersonalNotificationSetting(isEnabled, (success, isReset) -> {
                // update global notification states,
                queryNotificationsState();

                //... and update personal notification header UI
                mSettingsItemsAdapter.updatePersonalNotificationsHeader(mIsGettingPersonalNotifications, mIsGettingNotifications);
            });
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, and the
     * instanceof test skips those, so only holders currently bound are disposed.
     */
    private void cleanupHoldersListeners() {
        if(mSettingsItemsAdapter != null) {
            for(int i = 0; i < mSettingsItemsAdapter.getItemCount(); ++i) {
                RecyclerView.ViewHolder viewHolder = mItemsRecyclerView.findViewHolderForAdapterPosition(i);
                if(viewHolder instanceof BaseRxViewHolder) {
                    ((BaseRxViewHolder) viewHolder).dispose();
                }
            }
        }
    }

    /**
     * Cleanup runs after super.onDestroy while the RecyclerView and adapter fields are still set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanupHoldersListeners();
    }

    /**
     * This screen supplies no default analytics values.
     */
    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        return null;
    }
}
