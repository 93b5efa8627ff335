/*
 * Runs the mail list screen: a RecyclerView of mails, a drawer with the folder menu, a search
 * toolbar and a check-mode toolbar, plus a side pane with a ReadMailFragment on tablets. Startup
 * asks DataManager to init; if data is already local the list fills at once, otherwise the
 * onInitDataReady callback fills it. Refresh and paging go through refreshList and
 * DataManager.getMailList into onMailListDataReady. Search goes through getMailsBySearchWord into
 * onSearchedMailReady, where mIsFromSearch tells a new query from a further page. A folder picked
 * in the drawer is only stored; performDrawerClosedTasks applies it once the drawer has closed.
 */
package com.solledex.mail.ui.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.ads.AdLayout;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.analytics.AnalyticsUtils;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.PostMailsApi;
import com.solledex.mail.api.volley_extension.VolleySingleton;
import com.solledex.mail.objects.AdObject;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MessageObject;
import com.solledex.mail.ui.fragments.MailMenuFragment;
import com.solledex.mail.ui.fragments.ReadMailFragment;
import com.solledex.mail.ui.holders.MailNormalViewHolder;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.ui.listeners.OnActionDoneListener;
import com.solledex.mail.ui.listeners.OnCloseDrawerListener;
import com.solledex.mail.ui.popups.OnBoardingPushDialogFragment;
import com.solledex.mail.ui.popups.OptionDialogFragment;
import com.solledex.mail.ui.popups.ResponseDialogFragment;
import com.solledex.mail.ui.widgets.RecycleEmptyView;
import com.solledex.mail.ui.widgets.snackbar.DraftSnackbar;
import com.solledex.mail.ui.widgets.snackbar.ReadMailSnackbar;
import com.solledex.mail.ui.widgets.snackbar.SnackbarManager;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Consts;
import com.solledex.mail.utils.Enums;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.MailSharedPreferences;
import com.solledex.mail.utils.Navigator;
import com.solledex.mail.utils.WallaMailSettings;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An activity representing a list of Mails. On tablets, the selected mail
 * is shown in a details pane beside the list.
 */
public class MailsListActivity extends BaseMailsActivity implements FolderListeners, OnCloseDrawerListener,
        DataManager.OnDataReady, OnActionDoneListener, ReadMailSnackbar.MailOptionsSnackbarListener,
        ResponseDialogFragment.OnResponseActionSelected, OptionDialogFragment.OnOptionActionSelected,
        BaseMailsActivity.MailActionsListener, DraftSnackbar.DraftSnackbarListener {
    /**
     * Holds the folder menu; check mode locks it closed and leaving check mode unlocks it.
     */
    private DrawerLayout mDrawer;
    /**
     * Hamburger toggle; it is resynced in onPostCreate and after every drawer close so its icon
     * matches the drawer state.
     */
    private ActionBarDrawerToggle mToggle;

    /**
     * True while the next search result should replace the list (a new query or a search refresh).
     * False means the result is a further page to append. onQueryTextChange and refreshList set it
     * and onSearchedMailReady clears it.
     */
    private volatile boolean mIsFromSearch;
    /**
     * Set when a folder is chosen in the menu; performDrawerClosedTasks consumes and clears it, so
     * closing the drawer without a choice does not reload the list.
     */
    private boolean mIsFolderSelected;
    /**
     * Empty-state text and icon, looked up again by setSearchIcon and setFolderIcon before each
     * use.
     */
    private TextView noResultText;
    private ImageView noResultIcon;
    /**
     * Three toolbars share the top bar: the default one, the search one and the check one. The
     * fade and reveal code keeps one visible at a time.
     */
    private Toolbar searchToolbar;
    private Toolbar mToolBar;
    private Toolbar mToolBarMailCheck;
    private TextView mCheckToolbarTitle;
    /**
     * Side pane for the read mail; may be null depending on the layout, so every use checks it.
     */
    private FrameLayout mReadMailContainer;
    /**
     * Only created on tablets, so on phones it stays null and the read-pane paths fall back to the
     * base class.
     */
    private ReadMailFragment mReadMailFragment;
    FloatingActionButton fab;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Self-reference handed to DataManager as both context and callback target.
     */
    private MailsListActivity mMailsListActivity;
    Menu searchMenu;
    MenuItem itemSearch;

    /**
     * Makes handleExternalIntent act once per activity. It also decides whether leaving the screen
     * removes the task or just finishes.
     */
    private boolean isExternalIntentHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Step order matters below: initFab must run before the search listeners can hide the fab,
        // and initToolbars must run before initDrawer and setHeaderClicks, which read mToolBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        mMailsListActivity = this;
        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        mReadMailContainer = findViewById(R.id.item_detail_container);
        // After a configuration change the fragment manager has already re-added the
        // ReadMailFragment, so it is reused here. Adding a fresh one would stack a second fragment
        // in the same container.
        if (mIsTabletAgent) {
            if (savedInstanceState != null) {
                for (Fragment restored : getSupportFragmentManager().getFragments()) {
                    if (restored instanceof ReadMailFragment) {
                        mReadMailFragment = (ReadMailFragment) restored;
                    }
                }
            }
            if (mReadMailFragment == null) {
                mReadMailFragment = new ReadMailFragment();
                setDetailsFragment(mReadMailFragment, false);
            }
        }
        initEmptyViewObserver();

        initFab();
        initToolbars();
        initDrawer();
        setHeaderClicks();
        setupSwipeToRefresh();
        setupRecyclerView(LinearLayoutManager.VERTICAL);
        mAdapter.setOnActionDoneListener(this);
        mSnakbarManager = new SnackbarManager();

        // Runs last because it may fill the adapter right away, which needs the recycler view, the
        // toolbars and the swipe layout already set up.
        initMailsList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so onEvent only receives analytics
        // events while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Always reports the page view with folder id -1000, whatever folder is current.
        sendPageViewAnalytics(-1000);

        // Checked items survive a pause, so the option bar is shown again for them.
        if (mAdapter.getCheckedItems().size() > 0) {
            showOptionBar();
        }

        if (MailSharedPreferences.getInstance(this).getPrefString(Consts.MAIL_ID, null) != null) {
            // Passes a null mail, so the tablet branch of onMailSelected is skipped and the base
            // class version runs.
            onMailSelected(null, 0);
        }
        handleOnBoardingPushScreen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back handles one layer per press in a fixed priority: close search, then close the
        // drawer, then clear checked mails, and only then leave the folder or exit.
        if (searchToolbar.getVisibility() == View.VISIBLE) {
            searchToolbar.collapseActionView();
        } else if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
        } else if (!mAdapter.getCheckedItems().isEmpty()) {
            unselectedAllMails();
        } else {
            exitIfUserInReadMailFolder();
        }
    }

    private void exitIfUserInReadMailFolder() {
        // With folder id -1000 the screen exits: it sends a back event, resets the mail counter
        // and returns RESULT_OK. In any other folder the menu fragment is asked to select the
        // inbox, then the drawer-closed tasks run to load it.
        if (mFolderId == -1000) {
            AnalyticsEvent event = new AnalyticsEvent("mail_feed_clicks", "back_to_homepage_click").withDefaultParams(mFolderId);
            AnalyticsTagManager.sendEvent(this, event);

            resetMailCounter();

            setIsBackPressed(true);
            setResult(RESULT_OK, null);
            // A task that was started by a share intent is removed entirely rather than left
            // behind in recents.
            if (isExternalIntentHandled) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } else {
            MailMenuFragment fragment = (MailMenuFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.menu_fragment);
            if (fragment != null) {
                fragment.selectInboxFolder(this::performDrawerClosedTasks);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mToggle.syncState();
    }

    private void handleOnBoardingPushScreen() {
        WallaMailSettings wallaMailSettings = WallaMailSettings.getInstance(this);
        // Boolean.valueOf is true only for the text "true" in any letter case, so a missing or
        // null flag counts as disabled.
        boolean isFeatureEnabled = Boolean.valueOf(wallaMailSettings.getSettingString("FeatureFlagNotifications"));
        boolean isDialogShowedPrevious = MailSharedPreferences.getInstance(getApplication()).getPrefBoolean("on_boarding_push_pref", false);

        if (isFeatureEnabled && !isDialogShowedPrevious) {
            // Dismisses any dialog already shown under the same tag before showing a new one, so
            // resumes never stack copies.
            Fragment forceDialog = getSupportFragmentManager().findFragmentByTag("on_boarding_push_dialog_fragment");
            if (forceDialog instanceof DialogFragment) {
                ((DialogFragment) forceDialog).dismiss();
            }
            OnBoardingPushDialogFragment newFragment = OnBoardingPushDialogFragment.newInstance();
            newFragment.show(getSupportFragmentManager(), "on_boarding_push_dialog_fragment");
        }
    }

    private void initToolbars() {
        initDefaultToolbar();
        initSearchToolbar();
        initCheckToolbar();
    }

    private void initDefaultToolbar() {
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setTitle(getString(R.string.inbox_string));
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void initSearchToolbar() {
        searchToolbar = findViewById(R.id.search_toolbar);
        searchToolbar.inflateMenu(R.menu.menu_search);
        searchMenu = searchToolbar.getMenu();
        itemSearch = searchMenu.findItem(R.id.action_filter_search);
        // Expanding the search item clears the list, hides the fab, disables pull-to-refresh and
        // switches rows to view type 2. Collapsing undoes all of that, restores the row type for
        // the current folder and reloads the list.
        MenuItemCompat.setOnActionExpandListener(itemSearch, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The search screen reports its page view with the id -5000.
                sendPageViewAnalytics(-5000);
                revealSearchMenu(true);
                isSearchMode = true;
                fab.hide();
                mAdapter.clear();
                mSwipeRefresh.setEnabled(false);
                mAdapter.setViewHolderMailType(2);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                sendPageViewAnalytics(mFolderId);
                // Passing true leaves check mode, so any check toolbar shown during search gives
                // way to the default toolbar.
                showCheckedMailsLayout(true);
                revealSearchMenu(false);
                isSearchMode = false;
                mSwipeRefresh.setEnabled(true);
                fab.show();
                setAdapterTypeForFolderID(mFolderEntity);
                refreshList();

                // Drops any snackbar left over from actions taken inside search.
                if (mSnackbar != null && mSnackbar.isShown()) {
                    mSnackbar.dismiss();
                }

                return true;
            }
        });
        initSearchMenu();
    }

    private void initSearchMenu() {
        SearchView searchView = (SearchView) searchMenu.findItem(R.id.action_filter_search).getActionView();
        searchView.setSubmitButtonEnabled(false);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);

        EditText editText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setHint(getString(R.string.search_hint));
        editText.setHintTextColor(Color.DKGRAY);
        editText.setTextColor(getResources().getColor(R.color.black));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            searchTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        // Swaps the cursor drawable through reflection on a private TextView field. If the field
        // cannot be reached, the exception is only printed and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true consumes the submit key; searching is driven only by text
                // changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Cancels queued Volley requests tagged search_tag before each keystroke's query
                // is issued.
                VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll("search_tag");

                // Whitespace-only text counts as empty. It hides the read pane and clears the list
                // without issuing a query.
                if (newText.trim().length() > 0) {
                    mAdapter.unSelectAll();
                    showOptionBar();

                    mSearchWord = newText;
                    mIsFromSearch = true;
                    // Asks for page 0 of the results; mIsFromSearch being true makes
                    // onSearchedMailReady replace the list with them.
                    DataManager.getInstance(MailsListActivity.this).getMailsBySearchWord(mSearchWord,0);
                } else {
                    if(mReadMailContainer != null) {
                        mReadMailContainer.setVisibility(View.INVISIBLE);
                    }
                    mAdapter.clear();
                }

                return true;
            }
        });
    }

    private void initEmptyViewObserver() {
        ((RecycleEmptyView) findViewById(R.id.item_list)).setEmptyView(findViewById(R.id.empty_folder_layout), () -> {
            // The 200 ms delay lets the toolbar visibility settle before choosing between the
            // search and folder empty-state icons.
            new Handler().postDelayed(() -> {
                if (searchToolbar.getVisibility() == View.VISIBLE) {
                    setSearchIcon();
                } else {
                    setFolderIcon();
                }
            }, 200);
        });
    }

    private void handleExternalIntent() {
        // A null intent or empty action returns before the flag is set. Any non-empty action marks
        // the intent handled, even one that is not a share.
        if (isExternalIntentHandled) {
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String intentAction = intent.getAction();
        if (intentAction == null || intentAction.isEmpty()) {
            return;
        }

        // Share intents are turned into a ComposeActivity request of type share, carrying the
        // subject, the text and the clip data (for attachments).
        if (intentAction.equals(Intent.ACTION_SEND) || intentAction.equals(Intent.ACTION_SEND_MULTIPLE)) {
            Intent composeIntent = new Intent(this, ComposeActivity.class);

            composeIntent.setAction(intentAction);
            composeIntent.putExtra("mail_type", "share");
            composeIntent.putExtra("mail_subject", intent.getStringExtra(Intent.EXTRA_SUBJECT));
            composeIntent.putExtra("mail_body", intent.getStringExtra(Intent.EXTRA_TEXT));
            composeIntent.setClipData(intent.getClipData());

            startActivityForResult(composeIntent, 1);
        }

        isExternalIntentHandled = true;
    }

    private void setSearchIcon() {
        noResultIcon = findViewById(R.id.empty_contact_img);
        noResultText = findViewById(R.id.empty_contact_txt);
        noResultText.setText(getString(R.string.no_result_found));
        noResultIcon.setImageResource(R.drawable.search_white);
    }

    private void setHeaderClicks() {
        // Tapping the search header hides the default toolbar and the fab, then expands the search
        // item, which triggers the expand listener above.
        mToolBar.findViewById(R.id.search_header).setOnClickListener((view) -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click",
                AnalyticsMailHelper.buildLabelName("header", "header", "search"));

            AnalyticsEvent event = new AnalyticsEvent("mail_feed_clicks", "search_click").withDefaultParams(mFolderId);
            AnalyticsTagManager.sendEvent(this, event);

            if(mReadMailContainer != null) {
                mReadMailContainer.setVisibility(View.INVISIBLE);
            }

            mToolBar.setVisibility(View.GONE);
            fab.hide();
            itemSearch.expandActionView();
        });

        mToolBar.findViewById(R.id.logo_walla_header).setOnClickListener((view) -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("header", "header", "back_to_walla"));
            // The logo routes through onBackPressed, so it follows the same priority as the back
            // key.
            onBackPressed();
        });

        // Tapping the toolbar itself scrolls the list back to the top.
        mToolBar.setOnClickListener(view1 -> {
            if(mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void initMailsList() {
        if (GeneralUtils.isNetworkAvail(this)) {
            // init returns true when data is already local, so the list can be filled now.
            // Otherwise DataManager later calls onInitDataReady.
            boolean isLocalData = DataManager.getInstance(mMailsListActivity).init(mMailsListActivity);
            if(isLocalData) {
                initListAndMenu();
            }
        } else {
            // Offline start shows only the connection dialog; nothing is loaded until a later
            // refresh or folder choice.
            showConnectionDialog();
        }
    }

    private void initListAndMenu() {
        setFirstEmailList();

        MailMenuFragment fragment = (MailMenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
        if (fragment != null) {
            // The menu fragment is told after the list is filled, so both draw from the same
            // initialised DataManager state.
            fragment.onInitDataReady();
        }
    }

    private void initCheckToolbar() {
        mToolBarMailCheck = findViewById(R.id.toolbar_check);
        ImageView button = mToolBarMailCheck.findViewById(R.id.toolbar_check_btn);
        button.setOnClickListener(v -> {
            AnalyticsEvent event = new AnalyticsEvent("mail_feed_clicks", "checkbox_all_on").withDefaultParams(mFolderId);
            AnalyticsTagManager.sendEvent(this, event);
            // Select-all only adds checks, so the title is recomputed from the adapter's new
            // checked count.
            mAdapter.selectAll();
            updateCheckTitle();
        });

        ImageView exit = mToolBarMailCheck.findViewById(R.id.toolbar_check_close);
        exit.setOnClickListener(v -> {
            AnalyticsEvent event = new AnalyticsEvent("mail_feed_clicks", "checkbox_all_off").withDefaultParams(mFolderId);
            AnalyticsTagManager.sendEvent(this, event);
            unselectedAllMails();
        });

        mCheckToolbarTitle = mToolBarMailCheck.findViewById(R.id.toolbar_check_title);
    }

    private void unselectedAllMails() {
        mAdapter.unSelectAll();
        onAllMailsUnchecked();
    }

    private void initFab() {
        fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(view -> {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("fab_icon", "fab_icon", "compose"));
                AnalyticsEvent event = new AnalyticsEvent("mail_feed_clicks", "compose_button_click").withDefaultParams(mFolderId);
                AnalyticsTagManager.sendEvent(this, event);

                Intent intent = new Intent(MailsListActivity.this, ComposeActivity.class);
                intent.putExtra("mail_type", "new");
                // Request code 1 is shared with the share flow in handleExternalIntent.
                startActivityForResult(intent, 1);
            });
            fab.setVisibility(View.VISIBLE);
        }
    }

    private void initDrawer() {
        mDrawer = findViewById(R.id.drawer_layout);
        mToggle = new ActionBarDrawerToggle(this, mDrawer, mToolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawer.setContentDescription(getString(R.string.cd_menu));

        // Two listeners are attached: the toggle animates the icon, and the second sends menu
        // analytics and applies a chosen folder on close.
        mDrawer.addDrawerListener(mToggle);
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                AnalyticsMailHelper.sendGoogleAnalyticsPV("menu");
                AnalyticsTagManager.sendPageView(MailsListActivity.this, new AnalyticsEvent("mail_menu"));

                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("header", "header", "open_menu"));
                AnalyticsEvent event = new AnalyticsEvent("mail_feed_clicks", "menu_click");
                AnalyticsTagManager.sendEvent(MailsListActivity.this, event);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                performDrawerClosedTasks();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void performDrawerClosedTasks() {
        // Runs on every drawer close, but the list only changes when a folder was chosen and its
        // entity is set.
        mToggle.syncState();
        if (mFolderEntity != null && mIsFolderSelected) {
            mIsFolderSelected = false;

            // Folder id -9995 opens TasksActivity and leaves the current list, title and folder
            // unchanged.
            if (mFolderId == -9995) {
                openPinkasScreen();
            } else {
                mToolBar.setTitle(mFolderEntity.getName());
                // mCurrentFolderId is the id refreshList fetches, so it must be set before
                // refreshList runs.
                mCurrentFolderId = mFolderEntity.getId();
                unCheckMails();
                setAdapterTypeForFolderID(mFolderEntity);
                refreshList();
            }
        }
    }

    private void openPinkasScreen() {
        Intent intent = new Intent(this, TasksActivity.class);
        startActivity(intent);
    }

    private void unCheckMails() {
        // Checks are cleared only while the snackbar is showing; otherwise the selection is kept.
        if (mSnackbar != null && mSnackbar.isShown()) {
            mAdapter.unSelectAll();
            mSnackbar.dismiss();
        }
    }

    private void setupSwipeToRefresh() {
        mSwipeRefresh = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefresh.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefresh.setOnRefreshListener(() -> {
            if (GeneralUtils.isNetworkAvail(this)) {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("swipe", AnalyticsMailHelper.buildLabelName("list", "list", "pull_to_refresh"));

                AnalyticsEvent event = new AnalyticsEvent("mail_feed_pull _to_refresh").withDefaultParams(mFolderId);
                AnalyticsTagManager.sendEvent(this, event);

                // While the adapter shows its own snackbar the pull is ignored and only the
                // spinner is stopped.
                if (!mAdapter.isSnackBarShowing()) {
                    refreshList();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                }
            } else {
                showConnectionDialog();
            }
        });
    }

    private void setAdapterTypeForFolderID(final FoldersObject.FoldersEntity folder) {
        // Chooses the row layout: a null folder gives 1, a Smart header folder gives 2, folder
        // -1003 gives -1003, and any other folder gives 1. For example, a non-Smart folder with id
        // -1003 gets type -1003.
        if (folder == null) {
            mAdapter.setViewHolderMailType(1);

        } else if (folder.getFolderHeaderType() == Enums.FolderHeaderType.Smart) {
            mAdapter.setViewHolderMailType(2);

        } else if (folder.getId() == -1003) {
            mAdapter.setViewHolderMailType(-1003);

        } else {
            mAdapter.setViewHolderMailType(1);
        }
    }

    private void setFirstEmailList() {
        MailListObject mailsListObject = DataManager.getInstance(this).getMailsList();
        // Nothing happens for a null or empty list, so the adapter keeps its contents and the
        // tablet pane is not touched.
        if (mailsListObject != null && mailsListObject.getEmails() != null && !mailsListObject.getEmails().isEmpty()) {
            mailsListObject.sortMailsDate();
            mAdapter.clearAndAddAll(mailsListObject.getEmails());
            // mLoadingMore records whether the server reported further pages, for the paging
            // listener.
            mLoadingMore = mailsListObject.isHas_more_pages();
            addTopListExtraItems();
            searchAndSetReadMailForTablet(0);
        }
    }

    private void addTopListExtraItems() {
        // Folders -1004 and -1001 get a MessageObject row at index 0. Folder -1000 gets an ad row
        // there only while fusion is on. Every other folder gets no extra row.
        if (mFolderId != -1004 && mFolderId != -1001) {
            if (mFolderId == -1000 && MailManager.getInstance().ismFusionOn()) {
                AdObject adObject = new AdObject();
                // The ad unit path is the configured setting with "mail/" appended; a setting of
                // "/a/b/" gives "/a/b/mail/".
                String adUnitPath = String.format("%s%s",
                    WallaMailSettings.getInstance(mMailsListActivity).getSettingString("mail_media_zone_adunit"),
                    "mail/");
                AdLayout ad = new AdLayout(adUnitPath, getApplication(), true, true, null);
                adObject.setAdLayout(ad);
                mAdapter.add(0, adObject);
            }
        } else {
            MessageObject msgObj = new MessageObject(mFolderId);
            mAdapter.add(0, msgObj);
        }
    }

    private void searchAndSetReadMailForTablet(int startSearchIndex) {
        // Phones have no read pane, so there is nothing to pick.
        if (!mIsTabletAgent) return;
        List<?> list = mAdapter.getData();
        boolean isFound = false;
        int i = startSearchIndex;
        // Walks forward from startSearchIndex and selects the first entry that is not a header.
        // For [header, mailA, mailB] from index 0, mailA is selected. If none is found, the pane
        // shows its no-emails layout.
        while (i < list.size() && !isFound) {
            MailListObject.EmailsEntity currEmail = (MailListObject.EmailsEntity) list.get(i);
            if (!currEmail.isHeader()) {
                isFound = true;
                selectMail(currEmail);
            }
            i++;
        }
        if (!isFound && mReadMailFragment != null) {
            mReadMailFragment.setNoEmailsLayout();
        }
    }

    private void selectMail(final MailListObject.EmailsEntity currEmail) {
        // The 200 ms delay lets the RecyclerView lay out new rows first. The row is found by swid
        // at run time, so a re-sort in between does not matter. A row that is off screen has no
        // holder, and then nothing is clicked.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int mailPosition = mAdapter.getMailPosition(currEmail.getSwid());
                if (getViewHolderForAdapterPosition(mailPosition) instanceof MailNormalViewHolder) {
                    MailNormalViewHolder holder = (MailNormalViewHolder) getViewHolderForAdapterPosition(mailPosition);
                    if (holder != null) {
                        // Clicking the holder takes the normal selection path, so the tablet
                        // branch of onMailSelected opens the mail in the pane.
                        holder.performClick();
                    }
                }
            }
        }, 200);
    }

    private RecyclerView.ViewHolder getViewHolderForAdapterPosition(int mailPosition) {
        return mRecyclerView.findViewHolderForAdapterPosition(mailPosition);
    }

    public void resetMailCounter() {
        // Fire-and-forget: both the success and error callbacks are empty, so the result is
        // ignored.
        new PostMailsApi(this, object -> {
        }, e -> {
        }).resetCounter();
    }

    private void showConnectionDialog() {
        // Stops the refresh spinner first so a failed pull does not keep spinning behind the
        // dialog.
        mSwipeRefresh.setRefreshing(false);
        Helpers.showConnectionDialog(this);
    }

    //<editor-fold desc="No Result TextView">
    private void setNoResultView() {
        // Visibility only flips when the shown state differs from the item count. An empty adapter
        // hides both the list and the read pane; a non-empty one shows them again.
        if (mAdapter.getItemCount() == 0) {
            if (mRecyclerView.isShown()) {
                mRecyclerView.setVisibility(View.GONE);
                if (mReadMailContainer != null) {
                    mReadMailContainer.setVisibility(View.GONE);
                }
            }
        } else {
            if (!mRecyclerView.isShown()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                if (mReadMailContainer != null) {
                    mReadMailContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setFolderIcon() {
        noResultIcon = findViewById(R.id.empty_contact_img);
        noResultText = findViewById(R.id.empty_contact_txt);
        noResultText.setText(getString(R.string.folder_empty));
        // The icon depends on mCurrentFolderId, the folder actually loaded.
        noResultIcon.setImageResource(Helpers.getFolderIconRes(mCurrentFolderId));
    }
    //</editor-fold>

    public void showCheckedMailsLayout(boolean isUnCheck) {
        // Check mode is entered only when isUnCheck is false and the adapter is null or has
        // checked items. Entering it locks the drawer closed and disables pull-to-refresh. Leaving
        // it unlocks the drawer and re-enables refresh only outside search.
        if (!isUnCheck && (mAdapter == null || !(mAdapter.getCheckedItems().isEmpty()))) {
            setFadeOutAnimation(mToolBar, mToolBarMailCheck);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mSwipeRefresh.setEnabled(false);
            updateCheckTitle();
        } else {
            setFadeOutAnimation(mToolBarMailCheck, mToolBar);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (!isSearchMode) {
                mSwipeRefresh.setEnabled(true);
            }
        }

        // On tablets the read pane is dimmed while mails are checked and undimmed when check mode
        // ends.
        if (GeneralUtils.isTablet(this) && mReadMailFragment != null) {
            if (isUnCheck) {
                mReadMailFragment.removeDimmedLayout();
            } else {
                mReadMailFragment.setDimmedLayout();
            }
        }
    }

    private void setFadeOutAnimation(final ViewGroup viewToOut, final ViewGroup viewToIn) {
        // Returns when the outgoing view is not shown, so repeated calls for the same state
        // neither flicker nor show the incoming view twice.
        if (!viewToOut.isShown()) return;

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(300);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewToOut.setVisibility(View.GONE);

                // The incoming view appears only after the 300 ms fade-out ends, so a full swap
                // takes about 600 ms.
                setFadeInAnimation(viewToIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewToOut.startAnimation(fadeOut);
    }

    private void setFadeInAnimation(ViewGroup viewToSetAnimationOn) {
        viewToSetAnimationOn.setVisibility(View.VISIBLE);

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(300);

        viewToSetAnimationOn.startAnimation(fadeIn);
    }

    private void updateCheckTitle() {
        int numOfItems = mAdapter.getCheckedItems().size();
        String title;
        // Counts above one use the plural string: 3 checks give the plural title followed by " 3".
        // Counts of 0 or 1 use the singular string.
        if (numOfItems > 1) {
            title = String.format("%s %d", getString(R.string.mails_checked_title), numOfItems);
        } else {
            title = String.format("%s %d", getString(R.string.mail_checked_title), numOfItems);
        }

        mCheckToolbarTitle.setText(title);
    }

    private void setDetailsFragment(Fragment fragment, boolean isAnim) {
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        if (isAnim) {
            transaction.setCustomAnimations(R.anim.bottom_up, R.anim.bottom_down);
        }
        // add rather than replace, so option and response dialogs stack on top of the
        // ReadMailFragment in the same container.
        transaction.add(R.id.item_detail_container, fragment);
        transaction.commit();
    }

    private void sendPageViewAnalytics(int folderId) {
        AnalyticsMailHelper.sendGoogleAnalyticsPV(folderId);

        // The same folder id feeds both analytics paths; the tag-manager event name is derived
        // from it.
        String analyticsEventName = AnalyticsUtils.parseScreenIdToScreenEvent(folderId, true);
        AnalyticsEvent event = new AnalyticsEvent(analyticsEventName);
        AnalyticsTagManager.sendPageView(this, event);
    }


    //<editor-fold desc="FolderListeners">
    @Override
    public void onFolderSelected(int positionId, Enums.FolderViewHolderType folderViewHolderType, FoldersObject.FoldersEntity folderEntity) {
        if (GeneralUtils.isNetworkAvail(this)) {
            // Menu taps only store the folder and close the drawer. performDrawerClosedTasks loads
            // it once the close finishes, so the list does not reload under the sliding drawer.
            if(folderViewHolderType == Enums.FolderViewHolderType.Menu) {
                sendPageViewAnalytics(positionId);
                mFolderId = positionId;
                mFolderEntity = folderEntity;
                mIsFolderSelected = true;
                mDrawer.closeDrawers();
            } else {
                super.onFolderSelected(positionId,folderViewHolderType, folderEntity);
            }
        } else {
            // Offline, the choice is dropped entirely and the current folder stays.
            showConnectionDialog();
        }
    }
    //</editor-fold>

    @Override
    public void onCloseDrawer() {
        mDrawer.closeDrawers();
    }

    //<editor-fold desc="DataManager">
    @Override
    public void onInitDataReady() {
        // A pending share intent is forwarded to compose before the list is filled.
        handleExternalIntent();
        initListAndMenu();
    }

    @Override
    public void onMailListDataReady(boolean isSuccess) {
        // A finished load makes the tablet pane visible again after search may have hidden it.
        if (mReadMailContainer != null && mIsTabletAgent) {
            mReadMailContainer.setVisibility(View.VISIBLE);
        }

        MailListObject mailsListObject = DataManager.getInstance(this).getMailsList();
        if (isSuccess) {
            mailsListObject.sortMailsDate();
            // A running spinner means refreshList started a first-page load, so the list is
            // replaced and the header rows and tablet selection are rebuilt. Otherwise the result
            // is a further page, appended after the progress row is removed.
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                mAdapter.clearAndAddAll(mailsListObject.getEmails());
                addTopListExtraItems();
                searchAndSetReadMailForTablet(0);
                mAdapter.initTBLRequest();
            } else {
                mAdapter.removeProgressIndicator();
                mAdapter.addAll(mailsListObject.getEmails());
            }
        } else {
            // On failure the list is left as it was and an error snackbar is shown.
            mSwipeRefresh.setRefreshing(false);
            mSnakbarManager.showErrorSnackbar(this, mRecyclerView, R.string.upload_error);
        }
        mLoadingMore = mailsListObject.isHas_more_pages();
        // When more pages exist the page counter moves to the next page and a new scroll listener
        // is added to trigger it. After a refresh of page 0, the next load asks for page 1.
        if (mLoadingMore) {
            mCurrentPage++;
            mRecyclerView.addOnScrollListener(new LoadMoreScrollListener());
        }
    }

    @Override
    public void onSearchedMailReady() {
        MailListObject mailsListObject = DataManager.getInstance(this).getMailsList();

        // On tablets, a new search's first result is chosen before sorting. selectMail resolves it
        // by swid after a delay, so the sort order does not matter for finding its row.
        if(mIsTabletAgent && mailsListObject.getEmails().size() > 0) {
            // The pane shows only on tablets with at least one result; otherwise it is hidden.
            if (mReadMailContainer != null) {
                mReadMailContainer.setVisibility(View.VISIBLE);
            }

            if (mIsFromSearch) {
                selectMail((MailListObject.EmailsEntity) mailsListObject.getEmails().get(0));
            }
        } else {
            if (mReadMailContainer != null) {
                mReadMailContainer.setVisibility(View.INVISIBLE);
            }
        }

        mailsListObject.sortMailsDate();

        mLoadingMore = mailsListObject.isHas_more_pages();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A new query or search refresh resets the counter to 1 and replaces the list. A later
        // page advances the counter, is appended and adds another scroll listener.
        if (mIsFromSearch) {
            mCurrentPage = 1;
            mIsFromSearch = false;
            mAdapter.clearAndAddAll(mailsListObject.getEmails());
        } else {
            mCurrentPage++;
            mAdapter.removeProgressIndicator();
            mAdapter.addAll(mailsListObject.getEmails());
            mRecyclerView.addOnScrollListener(new LoadMoreScrollListener());
        }
        // Shows or hides the list and pane depending on whether any results came back.
        setNoResultView();
    }

    @Override
    public void onUserPrefReady() {
        //no need
    }

    @Override
    public void onFoldersListReady() {
        //no need
    }

    @Override
    public void onContactsReady() {
        //no need
    }

    @Override
    public void onContactsGroupReady() {
        //no need
    }

    @Override
    public void onNotifyView() {
        //no need
    }
    //</editor-fold>

    //<editor-fold desc="OnMailCheckListener">
    @Override
    public void onMailChecked() {
        super.onMailChecked();
        // Any check enters check mode, swapping the default toolbar for the check toolbar.
        showCheckedMailsLayout(false);
    }

    @Override
    public void onAllMailsUnchecked() {
        super.onAllMailsUnchecked();
        showCheckedMailsLayout(true);
        // The fab stays hidden while search is open, because compose is not offered there.
        if (searchToolbar.getVisibility() == View.VISIBLE) {
            fab.hide();
        } else {
            fab.show();
        }
    }
    //</editor-fold>

    @Override
    public void onMailSelected(final MailListObject.EmailsEntity mail, final int mailPosition) {
        // On tablets the mail opens in the side pane and is posted as read. Only a successful post
        // marks it read locally and redraws its row; a failure shows an error snackbar. Otherwise
        // the base class handles the selection.
        if (mIsTabletAgent && mReadMailFragment != null && mail != null) {
            mReadMailFragment.setMail(mail, this);
            postMailRead(mail, object -> {
                mail.setIs_read(true);
                mAdapter.notifyItemChanged(mailPosition);
            }, e -> mSnakbarManager.showErrorSnackbar(MailsListActivity.this, mRecyclerView, R.string.upload_error));
        } else {
            super.onMailSelected(mail, mailPosition);
        }
    }


    @Override
    public void onMailDeletedOrMoved(MailListObject.EmailsEntity deletedMail, int mailPosition) {
        fab.show();
        // Only when the removed mail is the one open in the pane does the pane move on. Starting
        // at the removed row's old index picks the mail that slid into that slot.
        if (mReadMailFragment != null && mReadMailFragment.getReceivedMail().getSwid().equals(deletedMail.getSwid())) {
            searchAndSetReadMailForTablet(mailPosition);
        }
    }

    public void refreshList() {
        // In search mode the query reruns from page 0 and replaces the results. Otherwise the
        // spinner is turned on, which is the flag that makes onMailListDataReady replace the list
        // rather than append, and page 0 of the current folder is requested.
        if (isSearchMode) {
            mIsFromSearch = true;
            DataManager.getInstance(this).getMailsBySearchWord(mSearchWord, 0);
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            if (!mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(true);
            }
            mCurrentPage = 0;
            mAdapter.emptySelectedList();

            DataManager.getInstance(this).getMailList(mCurrentFolderId,mCurrentPage);
        }
    }

    @Override
    public void showSendMailMessage() {
        Snackbar snackbar = mSnakbarManager.showMailSendSnackbar(this, mRecyclerView);
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // The option bar comes back only after the send snackbar is dismissed.
                showOptionBar();
            }
        });
    }

    //<editor-fold desc="OnOptionActionSelected">
    @Override
    public void actionDone() {
        // Any finished mail action reloads the list, so the server state is shown.
        refreshList();
    }
    //</editor-fold>

    @Override
    public void onMoreSelectedClicked() {
        MailListObject.EmailsEntity currMail = mReadMailFragment.getCurrentSelectedMail();
        // The option dialog is built from the read, flag and folder state of the mail open in the
        // pane, and slides in over it.
        OptionDialogFragment fragment = OptionDialogFragment.newInstance(this,
                currMail.isIs_read(),
                currMail.isIs_flagged(),
                currMail.getFolder_id());
        setDetailsFragment(fragment, true);
    }

    @Override
    public void onMoveToFolderClicked() {
        Navigator.openFolderChooserDialog(getSupportFragmentManager(), this,
                mReadMailFragment.getCurrentSelectedMail().getFolder_id());
    }

    @Override
    public void onSendClicked() {
        ResponseDialogFragment fragment = ResponseDialogFragment.newInstance(this);
        setDetailsFragment(fragment, true);
    }

    @Override
    public void onEditDraftClicked() {
        sendToAction();
    }

    @Override
    public void onDeleteClicked() {
        MailListObject.EmailsEntity currMail = mReadMailFragment.getCurrentSelectedMail();
        // Removes the row by swid, which stays valid after sorting.
        mAdapter.deleteMailWithSwid(currMail.getSwid());
    }

    @Override
    public void sendToAction() {
        MailListObject.EmailsEntity currMail = mReadMailFragment.getCurrentSelectedMail();
        // Drafts reopen in compose for editing; every other mail is forwarded.
        if (currMail.isInDrafts()) {
            Navigator.openComposeActivity(this, "draft", mFolderId, currMail, mReadMailFragment.getReceivedMail());
        } else {
            Navigator.openComposeActivity(this, "forward", mFolderId, currMail, mReadMailFragment.getReceivedMail());
        }
    }

    @Override
    public void replyAction() {
        Navigator.openComposeActivity(this, "reply", mFolderId, mReadMailFragment.getCurrentSelectedMail(), mReadMailFragment.getReceivedMail());
    }

    @Override
    public void replyAllAction() {
        Navigator.openComposeActivity(this, "reply_all", mFolderId, mReadMailFragment.getCurrentSelectedMail(), mReadMailFragment.getReceivedMail());
    }

    @Override
    public void starMailAction() {
        // The star, read and spam actions below each post the selected mail's id with their own
        // action code and pass this activity as the callback.
        postMailAction(0, mReadMailFragment.getCurrentSelectedMail().getId(), this);
    }

    @Override
    public void unStarMailAction() {
        postMailAction(1, mReadMailFragment.getCurrentSelectedMail().getId(), this);
    }

    @Override
    public void readAction() {
        postMailAction(2, mReadMailFragment.getCurrentSelectedMail().getId(), this);
    }

    @Override
    public void unreadAction() {
        postMailAction(3, mReadMailFragment.getCurrentSelectedMail().getId(), this);
    }

    @Override
    public void spamAction() {
        postMailAction(4, mReadMailFragment.getCurrentSelectedMail().getId(), this);
    }

    @Override
    public void unSpamAction() {
        postMailAction(5, mReadMailFragment.getCurrentSelectedMail().getId(), this);
    }

    @Override
    public void updateMailFolderIdValues(int newFolderId) {
        MailListObject.EmailsEntity currSelectedMail = mReadMailFragment.getCurrentSelectedMail();
        currSelectedMail.setFolder_id(newFolderId);
        // The position is taken before the row is removed, so the delayed call still knows where
        // the moved mail was.
        final int mailPosition = mAdapter.getMailPosition(currSelectedMail.getSwid());
        final MailListObject.EmailsEntity currEmail = currSelectedMail;
        mAdapter.removeMailFromList(mailPosition);
        // After 500 ms the removal is treated like a delete, so the read pane moves on to the next
        // mail.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onMailDeletedOrMoved(currEmail, mailPosition);
            }
        }, 500);
    }

    @Override
    public void updateReadMailValues(boolean isRead) {
        MailListObject.EmailsEntity currSelectedMail = mReadMailFragment.getCurrentSelectedMail();
        currSelectedMail.setIs_read(isRead);
        final int mailPosition = mAdapter.getMailPosition(currSelectedMail.getSwid());
        // Only the row is redrawn; the pane keeps showing the same mail.
        mAdapter.notifyItemChanged(mailPosition);
    }

    @Override
    public void updateStarMailValues(boolean isStar) {
        MailListObject.EmailsEntity currSelectedMail = mReadMailFragment.getCurrentSelectedMail();
        currSelectedMail.setIs_flagged(isStar);
        final int mailPosition = mAdapter.getMailPosition(currSelectedMail.getSwid());
        mAdapter.notifyItemChanged(mailPosition);
        // The mail is set on the pane again so its star state is redrawn.
        mReadMailFragment.setMail(currSelectedMail, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void revealSearchMenu(boolean isVisible) {
        // A missing or detached search toolbar is recorded to Crashlytics as a non-fatal
        // exception, and the toolbars are left unchanged.
        if(searchToolbar == null || !searchToolbar.isAttachedToWindow()) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("mailLib -> revealSearchMenu -> searchToolbar is null or not attached to window"));
            return;
        }

        try {
            revealSearchWithAnimation(isVisible);
        } catch (Exception ex) {
            // If the circular reveal throws, the toolbars switch at once without animation.
            revealSearchWithoutAnimation(isVisible);
        }
    }

    private void revealSearchWithAnimation(boolean isVisible) {
        // The reveal is centred over the search icon, to the left of the overflow button. With a
        // width of 1080, a minimum button width of 144 and an overflow width of 108, x = 1080 -
        // (144 - 72 + 108) = 900. The radius runs from 0 to x to open and from x to 0 to close.
        int x = searchToolbar.getWidth() - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2) + (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material)));
        int y = searchToolbar.getHeight() / 2;

        final Animator anim;
        if(isVisible) {
            anim = ViewAnimationUtils.createCircularReveal(searchToolbar, x, y, 0, x);
        } else {
            anim = ViewAnimationUtils.createCircularReveal(searchToolbar, x, y, x, 0);
        }

        anim.setDuration(220);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only closing needs end work: the search toolbar is hidden and the default one
                // shown once the circle has shrunk.
                if(!isVisible) {
                    super.onAnimationEnd(animation);
                    searchToolbar.setVisibility(View.GONE);
                    mToolBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // The search toolbar must be visible before it grows, or the reveal would have nothing to
        // draw.
        if (isVisible) {
            searchToolbar.setVisibility(View.VISIBLE);
        }

        // Starting the reveal is posted to the next frame so the toolbar has its size. If the
        // toolbar has detached by then, a close still jumps straight to its end state.
        mToolBar.post(() -> {
            if (searchToolbar.isAttachedToWindow()) {
                anim.start();
            } else {
                if (!isVisible) {
                    searchToolbar.setVisibility(View.GONE);
                    mToolBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void revealSearchWithoutAnimation(boolean isVisible) {
        if(isVisible) {
            searchToolbar.setVisibility(View.VISIBLE);
        } else {
            searchToolbar.setVisibility(View.GONE);
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(AnalyticsEvent event) {
        // Events posted on the bus get the current folder's default parameters before they are
        // sent.
        event.withDefaultParams(mFolderId);
        AnalyticsTagManager.sendEvent(this, event);
    }
}
