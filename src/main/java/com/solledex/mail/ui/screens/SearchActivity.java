/*
 * Runs the mail search screen. Each edit in the toolbar search field cancels queued requests
 * tagged "search_tag" and asks DataManager for page 0 of the new term. Results come back through
 * onSearchedMailReady, and showMailList reads them from DataManager's shared mail list. The
 * mIsFromSearch flag is set before each page-0 request and cleared when its result is shown. It
 * decides whether the adapter is replaced or a further page is appended. On tablets a
 * ReadMailFragment pane beside the list shows the first result or the tapped mail.
 */
package com.solledex.mail.ui.screens;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.volley_extension.VolleySingleton;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.ui.fragments.ReadMailFragment;
import com.solledex.mail.ui.widgets.edittext.ClearTextView;
import com.solledex.mail.ui.widgets.snackbar.SnackbarManager;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

public class SearchActivity extends BaseMailsActivity implements DataManager.OnDataReady
        , ClearTextView.ClearListener{

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mNoResultView;
    /**
     * Set to true just before every page-0 request, from typing or pull-to-refresh. showMailList
     * reads it and clears it, so only the first result after a new request replaces the list.
     */
    private volatile boolean mIsFromSearch;
    private ReadMailFragment mReadMailFragment;
    private FrameLayout mReadMailContainer;
    private Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mNoResultView = (LinearLayout) findViewById(R.id.empty_folder_layout);
        // mIsTabletAgent comes from the base class. The detail pane is created on tablets only,
        // and hidden until results arrive. On phones the fragment and container stay null, and
        // later code checks for that.
        if(mIsTabletAgent){
            mReadMailContainer = (FrameLayout) findViewById(R.id.item_detail_container);
            mReadMailFragment = new ReadMailFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, mReadMailFragment).commit();
            mReadMailContainer.setVisibility(View.GONE);
        }
        initToolBar();
        initEditText();
        setupRecyclerView(2);
        initSwipeToRefresh();
        // Registers under this class's name so that DataManager delivers onSearchedMailReady and
        // onMailListDataReady to this screen.
        DataManager.getInstance(this).registerListener(SearchActivity.class.getName(), this);
        mSnakbarManager = new SnackbarManager();
    }

    private void initSwipeToRefresh() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (GeneralUtils.isNetworkAvail(SearchActivity.this)) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("swipe",
                            AnalyticsMailHelper.buildLabelName("list", "list", "pull_to_refresh"));
                    // A refresh only reruns the current term from page 0, and only when no
                    // snackbar is showing and a term has been typed. Setting the flag makes the
                    // reply replace the list instead of appending to it.
                    if (!mAdapter.isSnackBarShowing() && mSearchWord != null && mSearchWord.length() > 0) {
                        mIsFromSearch = true;
                        DataManager.getInstance(SearchActivity.this).getMailsBySearchWord(mSearchWord, 0);
                    }
                } else {
                    // With no network no request is sent; an error snackbar is shown instead.
                    mSnakbarManager.showErrorSnackbar(SearchActivity.this, mRecyclerView, R.string.upload_error);
                }
            }
        });
    }

    private void initToolBar(){
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        setSupportActionBar(mToolBar);
        // Get a support ActionBar corresponding to this toolbar

        ActionBar ab = getSupportActionBar();
        // Enable the Up button
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            mToolBar.setNavigationIcon(R.drawable.back_blue);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            mToolBar.setNavigationContentDescription(R.string.cd_back);
        }
    }

    private void initEditText() {
        final ClearTextView edittext = (ClearTextView) mToolBar.findViewById(R.id.search_field);
        edittext.setEvent(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        edittext.addTextChangedListener(new ClearTextView.TextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears any request still queued under this tag before the new term goes out.
                VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll("search_tag");
                // A term that is only whitespace counts as empty. For example, "  " trims to
                // length 0, so the list is cleared and both the list and the no-result view are
                // hidden. A non-empty term is stored untrimmed.
                if (editable.toString().trim().length() > 0) {
                    mAdapter.unSelectAll();
                    showOptionBar();
                    mSearchWord = editable.toString();
                    mIsFromSearch = true;
                    DataManager.getInstance(SearchActivity.this).getMailsBySearchWord(mSearchWord, 0);
                } else {
                    mAdapter.clear();
                    mNoResultView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first clears a multi-selection and dismisses its snackbar. The screen is left only
        // when nothing is checked.
        if(!mAdapter.getCheckedItems().isEmpty()){
            mAdapter.unSelectAll();
            mSnackbar.dismiss();
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onMailListDataReady(boolean isSuccess) {
        // The spinner is stopped here only when the load succeeded.
        if(isSuccess && mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSearchedMailReady() {
        showMailList();
    }

    private void showMailList() {
        if(mReadMailContainer != null)
            mReadMailContainer.setVisibility(View.VISIBLE);
        // For a new search the first mail is shown in the pane here, before sortMailsDate runs. The new-search
        // branch shows the first mail again after sorting. On phones showSelectedMail does nothing
        // because the fragment is null.
        final MailListObject mailsList = DataManager.getInstance(this).getMailsList();
        if(mIsFromSearch && mailsList.getEmails().size() > 0)
            showSelectedMail(mailsList.getEmails().get(0));
        mailsList.sortMailsDate();
        // Whether more pages exist comes from the server flag on the current result.
        mLoadingMore = mailsList.isHas_more_pages();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // For a new search the page counter is reset to 1 and the adapter's contents are replaced.
        // Otherwise the counter moves on, for example from 1 to 2, and the progress row is removed
        // before the next page is appended.
        if (mIsFromSearch) {
            mCurrentPage = 1;
            mIsFromSearch = false;
            mAdapter.clearAndAddAll(mailsList.getEmails());
            if(mIsTabletAgent && !mailsList.getEmails().isEmpty())
                showSelectedMail(mailsList.getEmails().get(0));
        }
        else {
            mCurrentPage++;
            mAdapter.removeProgressIndicator();
            mAdapter.addAll(mailsList.getEmails());
            mRecyclerView.addOnScrollListener(new LoadMoreScrollListener());
        }
        setNoResultView();
    }

    private void showSelectedMail(MailListObject.EmailsEntity email){
        if(mReadMailFragment != null)
            mReadMailFragment.setMail(email, this);
    }

    @Override
    public void onMailSelected(MailListObject.EmailsEntity email, int userFolderId) {
        // On tablets a tap shows the mail in the side pane. On phones the base class handles it.
        if(mIsTabletAgent)
            showSelectedMail(email);
        else
            super.onMailSelected(email, userFolderId);
    }

    @Override
    public void onNotifyView() {
        setNoResultView();
    }

    @Override
    public void showSendMailMessage() {
        mSnakbarManager.showMailSendSnackbar(this, mRecyclerView);
    }

    /**
     * Empty adapter: the no-result view is shown and the list and pane are hidden, unless that
     * state already holds. Non-empty adapter with the list hidden: the list and pane are shown and
     * the no-result view is hidden.
     */
    private void setNoResultView() {
        if (mAdapter.getItemCount() == 0) {
            if (mRecyclerView.isShown() || !mNoResultView.isShown()) {
                mRecyclerView.setVisibility(View.GONE);
                if(mReadMailContainer != null)
                    mReadMailContainer.setVisibility(View.GONE);
                mNoResultView.setVisibility(View.VISIBLE);
            }
        } else if (!mRecyclerView.isShown()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            if(mReadMailContainer != null)
                mReadMailContainer.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClearClicked() {
        // Uses the isTablet resource here rather than mIsTabletAgent.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if(isTablet)
            mReadMailContainer.setVisibility(View.GONE);
    }

    /**
     * Contact, folder, init and preference callbacks from DataManager are left empty on this
     * screen.
     */
    @Override
    public void onContactsGroupReady() {

    }

    @Override
    public void onContactsReady() {

    }

    @Override
    public void onFoldersListReady() {

    }

    @Override
    public void onInitDataReady() {

    }

    @Override
    public void onUserPrefReady() {

    }
}
