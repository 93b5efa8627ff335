/*
 * Lets the user choose mail recipients from a groups tab, a contacts tab or a search list, and
 * hands the chosen contacts back to the calling screen as the activity result. The fragments and
 * the search adapter report check changes through onItemChecked, which shows or hides an action
 * snackbar. Its done action gathers checked contacts, expands checked groups into their member
 * contacts from DataManager's contact list, and finishes with RESULT_OK. An item reported through
 * onItemSelected is returned at once. mSearchOn and mSearchAdapter mark search mode, and back
 * presses first clear selections, then leave search mode, then close the screen.
 */
package com.solledex.mail.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.analytics.AnalyticsUtils;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.objects.CheckedObject;
import com.solledex.mail.objects.ContactsGroupObject;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.ui.adapters.CheckedItemsAdapter;
import com.solledex.mail.ui.adapters.ContactsSearchAdapter;
import com.solledex.mail.ui.adapters.TabsContactsAdapter;
import com.solledex.mail.ui.fragments.ContactsListFragment;
import com.solledex.mail.ui.fragments.GroupsListFragment;
import com.solledex.mail.ui.widgets.decorations.DividerItemDecoration;
import com.solledex.mail.ui.widgets.edittext.ClearTextView;
import com.solledex.mail.ui.widgets.snackbar.SnackbarManager;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for the fragments and the search adapter, so all selection changes funnel
 * into onItemChecked and onItemSelected here.
 */
public class ContactsActivity extends AppCompatActivity implements CheckedItemsAdapter.OnItemSelected {
    /**
     * Tab titles passed with each fragment to the pager adapter.
     */
    private final String GROUPS_FRAGMENT = "GROUPS";
    private final String CONTACTS_FRAGMENT = "CONTACT";
    /**
     * Positions follow the order fragments are added in setupViewPager: groups first, then
     * contacts.
     */
    private final int GROUPS_POSITION = 0;
    private final int CONTACTS_POSITION = 1;

    //UI
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ClearTextView searchField;    //Text field in search mode
    private RecyclerView searchList;

    /**
     * Result list, rebuilt from scratch on each return path. No de-duplication is done, so a
     * contact in two checked groups, or checked both directly and through a group, appears twice.
     */
    private ArrayList<ContactsObject.ContactsEntity> mContactsList;
    /**
     * True only between setSearchView and setContactsView; onDone, onCancel and onBackPressed use
     * it to pick which selection source to act on.
     */
    private boolean mSearchOn;  //usage:  search on, need to check where back button clicked from
    /**
     * Non-null only while search mode is on: created in initSearchList and set to null in
     * setContactsView. showOptionBar relies on that nullness.
     */
    private ContactsSearchAdapter mSearchAdapter;
    private ContactsListFragment mContactsFragment;
    private GroupsListFragment mGroupsFragment;
    private Snackbar mSnackbar;
    private SnackbarManager mSnakbarManager;


    /**
     * Whichever list is visible, the pager normally or the search list in search mode; it is
     * handed to the snackbar manager when the bar is shown.
     */
    private ViewGroup mCurrentAboveView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        setOrientation();

        initViews();

        sendPageViewAnalytics();

        setupToolBar();

        setupViewPager();

        mSnakbarManager = new SnackbarManager();
        mContactsList = new ArrayList<>();

        // SOFT_INPUT_STATE_HIDDEN
        getWindow().setSoftInputMode(2);
    }

    /**
     * Reports the same screen id to both analytics helpers.
     */
    private void sendPageViewAnalytics() {
        AnalyticsMailHelper.sendGoogleAnalyticsPV(-2000);
        String name = AnalyticsUtils.parseScreenIdToScreenEvent(-2000, true);
        AnalyticsTagManager.sendPageView(this, new AnalyticsEvent(name));
    }

    private void setOrientation() {
        if (GeneralUtils.isTablet(this)) {
            // SCREEN_ORIENTATION_LANDSCAPE
            this.setRequestedOrientation(0);
        }
    }

    /**
     * The search field is looked up inside the toolbar layout, not the activity root.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        searchField = (ClearTextView) toolbar.findViewById(R.id.search_field);
        searchList = (RecyclerView) findViewById(R.id.search_list);
    }

    /**
     * Tapping the toolbar's search icon logs a click and switches the screen into search mode.
     */
    private void setupToolBar() {
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationContentDescription(R.string.cd_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView searchImage = (ImageView) toolbar.findViewById(R.id.search_header);
        searchImage.setOnClickListener(view -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("contacts", "search", "search_contacts"));
            setSearchView();
        });
    }

    /**
     * Because groups are added first, setupWithViewPager creates tab 0 for groups and tab 1 for
     * contacts, and the custom tab views below are placed in that order. The screen opens on the
     * contacts tab.
     */
    private void setupViewPager() {
        TabsContactsAdapter adapter = new TabsContactsAdapter(getSupportFragmentManager(), this);

        mGroupsFragment = new GroupsListFragment();
        adapter.addFragment(mGroupsFragment, GROUPS_FRAGMENT);

        mContactsFragment = new ContactsListFragment();
        adapter.addFragment(mContactsFragment, CONTACTS_FRAGMENT);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        try{
            TextView groupTab = (TextView) LayoutInflater.from(this).inflate(R.layout.group_tab, null);
            tabLayout.getTabAt(0).setCustomView(groupTab);

            TextView contactsTab = (TextView) LayoutInflater.from(this).inflate(R.layout.contacts_tab, null);
            tabLayout.getTabAt(1).setCustomView(contactsTab);
        }catch (NullPointerException e){
        }

        getResources().getBoolean(R.bool.isTablet);
        viewPager.setCurrentItem(CONTACTS_POSITION);

        mCurrentAboveView = viewPager;
    }

    /**
     * Three cases. In search mode with nothing checked, the bar is hidden. Outside search mode
     * with both tabs empty, it is hidden. Otherwise a new bar is shown and its callback is set,
     * but only if none is already showing, so repeated checks reuse the visible bar.
     */
    private void showOptionBar() {
        if (mSearchAdapter != null && mSearchAdapter.getCheckedItems().isEmpty()) {
            dismissSnackbar();

        } else if (mContactsFragment.getCheckedContactsList().isEmpty() && mGroupsFragment.getCheckedGroupsList().isEmpty()
                && mSearchAdapter == null) {
            dismissSnackbar();
        } else {
            if (mSnackbar == null || !mSnackbar.isShown()) {
                mSnackbar = mSnakbarManager.showAddContactsSnackbar(this, viewPager, mCurrentAboveView);
                mSnakbarManager.setCallback(new SnackbarManager.Callback() {
                    @Override
                    public void onDone() {
                        // The result list is cleared first so nothing from an earlier pass
                        // remains. In search mode, setContactsFromSearch finishes the activity
                        // itself. Otherwise checked contacts are added before members of checked
                        // groups.
                        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("contacts", "contacts_list", "add_contact"));
                        mContactsList.clear();
                        if (mSearchOn) {
                            setContactsFromSearch();
                            mSearchAdapter.unSelectAllItems();
                        } else {
                            setContactsFromFragment();
                            setGroupFromFragment();
                            goBackToComposeActivity();
                            unSelectAllItems();
                        }
                        dismissSnackbar();

                    }

                    @Override
                    public void onCancel() {
                        if (mSearchOn) {
                            mSearchAdapter.unSelectAllItems();
                        } else {
                            unSelectAllItems();
                        }
                        dismissSnackbar();
                    }
                });
            }
        }
    }

    /**
     * Hides the tabs and pager and clears any tab selection and snackbar before search mode
     * starts, so no tab selection is carried into search.
     */
    private void setSearchView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_main_view).setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.back_blue);
        toolbar.setNavigationContentDescription(R.string.cd_back);

        unSelectAllItems();
        dismissSnackbar();

        mSearchOn = true;
        initSearchList();
        searchField.setVisibility(View.VISIBLE);
        searchField.requestFocus();

        searchField.addTextChangedListener(new ClearTextView.TextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guarded because setContactsView sets the adapter to null when search mode ends.
                // The full current text is passed on each change.
                if (mSearchAdapter != null) {
                    mSearchAdapter.searchContactsAndGroups(s.toString());
                }
            }
        });

        showSoftKeyboard();
    }

    /**
     * A new adapter is built each time search opens, so checks from an earlier search session are
     * not kept.
     */
    private void initSearchList() {
        searchList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, 1);
        searchList.addItemDecoration(mDividerItemDecoration);
        mSearchAdapter = new ContactsSearchAdapter(this, searchList, this);
        searchList.setAdapter(mSearchAdapter);
        searchList.setVisibility(View.VISIBLE);

        mCurrentAboveView = searchList;
    }

    private void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Reverses setSearchView. It must only run while mSearchAdapter is non-null; its only caller
     * is onBackPressed in search mode. Search checks are cleared before the adapter reference is
     * dropped.
     */
    private void setContactsView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.toolbar_main_view).setVisibility(View.VISIBLE);


        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationContentDescription(R.string.cd_back);

        mSearchOn = false;

        mSearchAdapter.unSelectAllItems();
        mSearchAdapter = null;

        dismissSnackbar();

        searchField.setVisibility(View.GONE);
        searchList.setVisibility(View.GONE);


        // SOFT_INPUT_STATE_VISIBLE
        getWindow().setSoftInputMode(4);

        hideSoftKeyboard(this);

        mCurrentAboveView = viewPager;
    }

    /**
     * Uses the focused view's window token; does nothing when no view has focus.
     */
    private void hideSoftKeyboard(Activity sourceActivity) {
        if (sourceActivity != null && sourceActivity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) sourceActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(sourceActivity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


    /**
     * Example traces: in search with two items checked, the checks are cleared and search stays
     * open; in search with none checked, search mode ends; outside search with any tab item
     * checked, selections are cleared; with nothing checked, the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (mSearchOn) {
            if (mSearchAdapter.getCheckedItems().isEmpty()) {
                setContactsView();
            } else {
                mSearchAdapter.unSelectAllItems();
                dismissSnackbar();
            }
        } else {
            if (!mGroupsFragment.getCheckedGroupsList().isEmpty() || !mContactsFragment.getCheckedContactsList().isEmpty()) {
                unSelectAllItems();
                dismissSnackbar();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow follows the same staged back logic. Every item is reported as
        // handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Returns immediately with one contact or one expanded group, ignoring any checked items. Any
     * other CheckedObject type yields an empty result list.
     */
    @Override
    public void onItemSelected(CheckedObject object) {
        mContactsList.clear();
        if (object instanceof ContactsGroupObject.ContactGroupsEntity) {
            setContactsFromGroup((ContactsGroupObject.ContactGroupsEntity) object);
        } else if (object instanceof ContactsObject.ContactsEntity) {
            mContactsList.add((ContactsObject.ContactsEntity) object);
        }
        goBackToComposeActivity();
    }

    private void setContactsFromSearch() {
        HashMap<Integer, CheckedObject> checkedList = mSearchAdapter.getCheckedItemObject();
        // Any checked entry that is not a group is cast to a contact.
        for (Integer checkedKey : checkedList.keySet()) {
            if (checkedList.get(checkedKey) instanceof ContactsGroupObject.ContactGroupsEntity) {
                setContactsFromGroup((ContactsGroupObject.ContactGroupsEntity) checkedList.get(checkedKey));
            } else {
                mContactsList.add((ContactsObject.ContactsEntity) checkedList.get(checkedKey));
            }
        }
        goBackToComposeActivity();
    }

    /**
     * A contact is added when its memberOf list contains the group's id. For example, group id 7
     * matches a contact whose memberOf is [3, 7]. A null contact list or null group adds nothing.
     * The full contact list is scanned on each call.
     */
    private void setContactsFromGroup(ContactsGroupObject.ContactGroupsEntity group) {
        List<ContactsObject.ContactsEntity> mContactList = DataManager.getInstance(this).getContacts().getContacts();
        if (mContactList != null && group != null) {
            for (ContactsObject.ContactsEntity contact : mContactList) {
                if (contact.getMemberOf().contains(group.getId())) {
                    mContactsList.add(contact);
                }
            }
        }
    }

    /**
     * A null or empty map adds nothing. Iteration follows HashMap key order, not the order items
     * were checked.
     */
    private void setContactsFromFragment() {
        HashMap<Integer, ContactsObject.ContactsEntity> contactsCheckedList = mContactsFragment.getCheckedContactsList();
        if (contactsCheckedList != null && !contactsCheckedList.isEmpty()) {
            for (Integer key : contactsCheckedList.keySet()) {
                mContactsList.add(contactsCheckedList.get(key));
            }
        }
    }

    private void setGroupFromFragment() {
        HashMap<Integer, ContactsGroupObject.ContactGroupsEntity> groupsCheckedList = mGroupsFragment.getCheckedGroupsList();
        if (groupsCheckedList != null && !groupsCheckedList.isEmpty()) {
            for (Integer key : groupsCheckedList.keySet()) {
                setContactsFromGroup(groupsCheckedList.get(key));
            }
        }
    }

    /**
     * Reuses the launching intent as the result data under the "contacts_list" key. An empty list
     * is still returned with RESULT_OK.
     */
    private void goBackToComposeActivity() {
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("contacts_list", mContactsList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemChecked() {
        showOptionBar();
    }

    /**
     * The reference is kept after dismissal so showOptionBar's isShown check can decide whether to
     * build a new bar.
     */
    private void dismissSnackbar() {
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
    }

    /**
     * Clears only the two tabs; search-adapter checks are cleared separately.
     */
    private void unSelectAllItems() {
        mContactsFragment.unSelectAllContacts();
        mGroupsFragment.unSelectAllGroups();
    }
}
