/*
 * Drives the mail navigation drawer. It shows a folder list with sticky section headers, a header
 * with the user's name, letter icon and address, and buttons for settings and for leaving mail.
 * The view is built empty in onViewCreated and then filled through DataManager.OnDataReady
 * callbacks, which reload folders and user preferences from DataManager. An EventBus DomainEvent
 * refreshes only the name and address lines. The host activity must implement FolderListeners and
 * OnCloseDrawerListener, and the footer button also expects it to be a MailsListActivity.
 */
package com.solledex.mail.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.evenbus.DomainEvent;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.objects.UserPrefObject;
import com.solledex.mail.ui.adapters.MenuAdapter;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.ui.listeners.OnCloseDrawerListener;
import com.solledex.mail.ui.screens.MailSettingsActivity;
import com.solledex.mail.ui.screens.MailsListActivity;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Consts;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MailMenuFragment extends Fragment implements DataManager.OnDataReady {

    private RecyclerView mMenuList;
    private List<FoldersObject.FoldersEntity> mFolders;
    private UserPrefObject mUserPref;
    private MenuAdapter mAdapter;
    private TextView mMenuUserIcon;
    private TextView mMenuUserName;
    private TextView mMenuUserEmail;
    private FolderListeners mFolderSelectedListener;
    private OnCloseDrawerListener mCloseDrawerListener;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView can run again on the same instance when its view is recreated. EventBus
        // rejects a second registration, so the isRegistered check guards it; unregistering
        // happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRootView = inflater.inflate(R.layout.fragment_folders_menu, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initFolderList();
        // The listener is registered after initFolderList, so mAdapter already exists when a
        // DataManager callback reaches getFolders.
        DataManager.getInstance(getActivity()).registerListener(MailMenuFragment.class.getName(), this);
        setClicksHeaderAndFooter();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Position 0 is treated as the inbox row. Selection works by clicking that row's own view, so
     * it follows the adapter's normal click path, and the optional callback reports when the work
     * is done.
     */
    public void selectInboxFolder(OnMenuScrollToTopCallback scrollToTopCallback) {

        RecyclerView.ViewHolder inboxHolder = mMenuList.findViewHolderForAdapterPosition(0);
        if (inboxHolder != null) {
            inboxHolder.itemView.performClick();
            if (scrollToTopCallback != null) {
                scrollToTopCallback.onScrollToTopDone();
            }
        } else {
            // The inbox row is not laid out yet: scroll to the top and click it once it becomes visible
            mMenuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) mMenuList.getLayoutManager();

                    // The listener removes itself as soon as position 0 is visible, so later
                    // scrolls do not click the inbox again.
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstItem == 0) {
                        mMenuList.removeOnScrollListener(this);
                        RecyclerView.ViewHolder inboxHolder = mMenuList.findViewHolderForAdapterPosition(0);
                        if (inboxHolder != null) {
                            inboxHolder.itemView.performClick();
                        }
                        // The callback fires even if the holder is still missing, so the caller
                        // learns that the scroll has finished either way.
                        if (scrollToTopCallback != null) {
                            scrollToTopCallback.onScrollToTopDone();
                        }
                    }


                }

            });
            // The listener is added before the scroll is requested, so the onScrolled call that
            // results from the scroll is not missed.
            mMenuList.scrollToPosition(0);
        }
    }

    private void initView() {
        mMenuList = mRootView.findViewById(R.id.fragment_menu_list);
        mMenuUserIcon = mRootView.findViewById(R.id.menu_user_icon);
        mMenuUserName = mRootView.findViewById(R.id.menu_user_name);
        mMenuUserEmail = mRootView.findViewById(R.id.menu_user_email);
    }

    private void initFolderList() {

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mMenuList.setLayoutManager(llm);
        // The adapter starts with no folders, and getFolders fills it later. The same adapter also
        // supplies the sticky section headers to the decoration.
        mAdapter = new MenuAdapter(getActivity(), mFolderSelectedListener);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mMenuList.addItemDecoration(headersDecor);
        mMenuList.setAdapter(mAdapter);

    }

    /**
     * Called from DataManager callbacks. It keeps the fetched list in mFolders and passes it to
     * the adapter.
     */
    private void getFolders() {
        mFolders = DataManager.getInstance(getActivity()).getFolders();
        mAdapter.updateFoldersList(mFolders);
    }

    private void getUserPrefObject() {
        mUserPref = DataManager.getInstance(getActivity()).getUserPref();
        setUserPrefsViews();
    }

    private void getFlatFolderList(FoldersObject.FoldersEntity folder, int fatherId, int indentation) {

        folder.setFatherId(fatherId);
        folder.setIndentation(indentation);
        mFolders.add(folder);
        if (folder.getChildren().isEmpty()) {
            return;
        } else {
            for (int i = 0; i < folder.getChildren().size(); i++) {
                getFlatFolderList((FoldersObject.FoldersEntity) folder.getChildren().get(i), folder.getId(), indentation + 1);
            }
        }
    }

    private void setUserPrefsViews() {

        try {
            // Tints the letter icon's background, which this cast expects to be a
            // GradientDrawable, with colorIconUserLetter.
            GradientDrawable userLetterIcon = (GradientDrawable) mMenuUserIcon.getBackground();
            userLetterIcon.setColor(ContextCompat.getColor(getActivity(), R.color.colorIconUserLetter));
        } catch (NullPointerException e) {
        }

        setUserDomain();
    }

    @Override
    public void onAttach(Context context) {
        // The host activity supplies both folder selection and drawer closing. If it lacks either
        // interface, attaching fails with a ClassCastException.
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                mFolderSelectedListener = (FolderListeners) activity;
                mCloseDrawerListener = (OnCloseDrawerListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement FolderListeners and OnCloseDrawerListener");
            }
        }
    }

    private void setUserDomain() {
        // Does nothing until user preferences have arrived. The display name is the first and last
        // name joined by a space, and its first character in upper case becomes the icon letter:
        // ann and lee give "ann lee" and "A". If both names are empty the result is a single
        // space, which trims to empty, so the name views keep their old text.
        if (mUserPref != null) {
            String wallaName = String.format("%s %s", mUserPref.getWalla().getFirstName(), mUserPref.getWalla().getLastName());

            if (wallaName != null && !wallaName.trim().isEmpty()) {
                mMenuUserIcon.setText(wallaName.substring(0, 1).toUpperCase());
                mMenuUserName.setText(wallaName);
            }
            // The address line is built from the username and the mail domain, and only when a
            // username exists.
            String walla = mUserPref.getWalla().getUsername();
            if (walla != null && !walla.isEmpty()) {
                mMenuUserEmail.setText(String.format(Consts.WALLA_EMAIL_FORMAT, walla, mUserPref.getMail().getDomain()));

            }
        }
    }

    //region **************** OnDataReady **************** //

    @Override
    public void onInitDataReady() {
        getFolders();
        getUserPrefObject();

    }

    @Override
    public void onFoldersListReady() {
        getFolders();
    }

    @Override
    public void onUserPrefReady() {
        getUserPrefObject();
    }

    /**
     * Mail list, search and contacts notifications do not affect the menu, so these callbacks are
     * left empty.
     */
    @Override
    public void onMailListDataReady(boolean success) {

    }

    @Override
    public void onSearchedMailReady() {

    }

    @Override
    public void onContactsReady() {
    }

    @Override
    public void onContactsGroupReady() {
    }

    //endregion


    private void setClicksHeaderAndFooter() {
        mRootView.findViewById(R.id.menu_settings_button).setOnClickListener((v) -> {
            // Each click is logged twice: once directly to Google Analytics and once as an
            // AnalyticsEvent posted on EventBus for other subscribers.
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("menu", "top", "settings"));

            EventBus.getDefault().post(new AnalyticsEvent("mail_menu_clicks", "settings"));
            Intent i = new Intent(getActivity(), MailSettingsActivity.class);
            // The activity starts the screen, not the fragment, so the result for request code 999
            // is delivered to the activity's onActivityResult.
            getActivity().startActivityForResult(i, 999);
            // Closing the drawer waits half a second, so it happens after the settings screen has
            // started to open.
            new Handler().postDelayed(()->mCloseDrawerListener.onCloseDrawer(),500L);

        });
        mRootView.findViewById(R.id.menu_footer).setOnClickListener((v) -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("menu", "bottom", "back_to_walla"));

            EventBus.getDefault().post(new AnalyticsEvent("mail_menu_clicks", "walla_news"));
            // The footer resets the mail counter, returns RESULT_OK with no data and finishes the
            // host activity. getActivity is null once the fragment is detached, which the check
            // covers.
            MailsListActivity activity = ((MailsListActivity) getActivity());
            if (activity != null) {
                activity.resetMailCounter();
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
            }
        });
    }

    @Subscribe
    public void onEvent(DomainEvent event) {
        setUserDomain();
    }

    /**
     * Implemented by callers of selectInboxFolder that need to know when it has finished.
     */
    public interface OnMenuScrollToTopCallback {
        void onScrollToTopDone();
    }


}
