/*
 * Drawer menu fragment showing a folder list and a header with the user's initial, full name and
 * email address. onAttach takes the folder and drawer-closing listeners from the host activity,
 * and onCreateView registers with EventBus and inflates the layout. onViewCreated then finds the
 * views, builds the adapter and registers with DataManager, whose callbacks refill the list and
 * the header. The header is redrawn from mUserPref on each user-pref callback and on each
 * DomainEvent, while the settings button and the footer log analytics and then open
 * SettingsActivity or finish the host.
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
import com.solledex.mail.ui.screens.MailsListActivity;
import com.solledex.mail.ui.screens.SettingsActivity;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Consts;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuFragment extends Fragment implements DataManager.OnDataReady{

    private UserPrefObject mUserPref;
    private List<FoldersObject.FoldersEntity> mFolders;

    private RecyclerView mMenuList;
    private MenuAdapter mAdapter;

    private View mRootView;

    private TextView mMenuUserIcon,
            mMenuUserName, mMenuUserEmail;

    /**
     * Both listeners come from the host in onAttach and stay null when the host is not an
     * Activity; the adapter and the settings click use them.
     */
    private FolderListeners mFolderSelectedListener;
    private OnCloseDrawerListener mCloseDrawerListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view can be created again while the fragment lives on, and registration is undone
        // only in onDestroy, so registering without this check would hit EventBus's error for a
        // subscriber registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRootView = inflater.inflate(R.layout.mail_fragment_menu, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView finds the views the next calls use, and the adapter must exist
        // before DataManager is asked to deliver data, since its callbacks call mAdapter.
        initView();
        initFolderList();
        DataManager.getInstance(getActivity()).registerListener(MenuFragment.class.getName(), this);
        setClicksHeaderAndFooter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Init the views on the screen
     */
    private void initView() {
        mMenuList = mRootView.findViewById(R.id.fragment_menu_list);
        mMenuUserIcon = mRootView.findViewById(R.id.menu_user_icon);
        mMenuUserName = mRootView.findViewById(R.id.menu_user_name);
        mMenuUserEmail = mRootView.findViewById(R.id.menu_user_email);
    }

    /**
     * inits the folder list
     */
    private void initFolderList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mMenuList.setLayoutManager(layoutManager);
        // The adapter gets the host's folder listener, so it must be built after onAttach has run.
        mAdapter = new MenuAdapter(getActivity(), mFolderSelectedListener);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mMenuList.addItemDecoration(headersDecoration);
        mMenuList.setAdapter(mAdapter);
    }

    /**
     * Get the folders from the data manager
     */
    private void getFolders() {
        // The field is replaced with the DataManager's current list on each call, then handed to
        // the adapter.
        mFolders = DataManager.getInstance(getActivity()).getFolders();
        mAdapter.updateFoldersList(mFolders);
    }

    /**
     * get the user pref object from the data manager
     */
    private void getUserPrefObject(){
        mUserPref = DataManager.getInstance(getActivity()).getUserPref();
        setUserPrefsViews();
    }

    /**
     * Prepare recycler view list of object with different indentation for children
     *  will add unlimited child levels
     * @param folder - root folder object
     * @param fatherId - the id of the root folder object
     * @param indentation - how much to indent the root folder (0 is root level)
     */
    private void getFlatFolderList(FoldersObject.FoldersEntity folder, int fatherId, int indentation) {
        // Depth-first walk that appends each folder before its children, tagging each with its
        // parent id and depth. Called with root A (id 1), whose child B (id 2) has child C, and
        // father 0 and indentation 0, it appends A with father 0 and indentation 0, B with father
        // 1 and indentation 1, then C with father 2 and indentation 2. It appends to mFolders, so
        // that list must already exist and accept additions.
        folder.setFatherId(fatherId);
        folder.setIndentation(indentation);
        //add the currant folder object to the list
        mFolders.add(folder);
        //check if this folder has any children if yes create flat list (recursive)
        if (folder.getChildren().isEmpty()) {
            return;
        }

        for (int childIndex = 0; childIndex < folder.getChildren().size(); childIndex ++) {
            getFlatFolderList(folder.getChildren().get(childIndex), folder.getId(), indentation+ 1);
        }
    }

    /**
     * Set the user icon color and the user details views
     */
    private void setUserPrefsViews(){
        try {
            // A view with no background gives null here; the NullPointerException from setColor is
            // swallowed so the header text is still set below.
            GradientDrawable drawable = (GradientDrawable) mMenuUserIcon.getBackground();
            drawable.setColor(ContextCompat.getColor(getActivity(), R.color.colorIconUserLetter));
        } catch (NullPointerException ignored) {}
        setUserDomain();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An Activity host must implement both interfaces; a host missing either fails here with a
        // message naming it.
        if (context instanceof Activity) {
            try {
                mFolderSelectedListener = (FolderListeners) context;
                mCloseDrawerListener = (OnCloseDrawerListener) context;
            } catch (ClassCastException cce) {
                throw new ClassCastException(context.toString() + " must implement FolderListeners and OnCloseDrawerListener");
            }
        }
    }

    /**
     * set the menu's top views using the local data in the user pref
     */
    private void setUserDomain() {
        if(mUserPref!= null) {
            String firstName = mUserPref.getWalla().getFirstName();
            String lastName = mUserPref.getWalla().getLastName();

            // First name x and last name y give "x y", so the icon shows "X". If both names are
            // empty the result is a single space, which trims to empty and leaves the name and
            // icon unchanged.
            String userWallaName = String.format("%s %s", firstName, lastName);

            if (userWallaName != null && !userWallaName.trim().isEmpty()) {
                String first = userWallaName.substring(0, 1).toUpperCase();
                mMenuUserIcon.setText(first);
                mMenuUserName.setText(userWallaName);
            }
            String userName = mUserPref.getWalla().getUsername();
            if (userName != null && !userName.isEmpty()){
                // The address is built from the username and the mail domain by
                // Consts.WALLA_EMAIL_FORMAT; a null or empty username leaves the previous text.
                mMenuUserEmail.setText(String.format(Consts.WALLA_EMAIL_FORMAT, userName, mUserPref.getMail().getDomain()));
            }
        }
    }

    /**
     * first time update folder and user pref views
     */
    @Override
    public void onInitDataReady() {
        getFolders();
        getUserPrefObject();
    }

    /**
     * update the folder list when notfiy
     */
    @Override
    public void onFoldersListReady() {
        getFolders();
    }

    /**
     * update the user pref views when notfiy
     */
    @Override
    public void onUserPrefReady() {
        getUserPrefObject();
    }

    @Override
    public void onMailListDataReady(boolean isRefresh) {

    }

    @Override
    public void onSearchedMailReady() {

    }

    @Override
    public void onContactsReady() {}

    @Override
    public void onContactsGroupReady() {}

    private void setClicksHeaderAndFooter() {
        mRootView.findViewById(R.id.menu_settings_button).setOnClickListener(view -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                    "click",
                    AnalyticsMailHelper.buildLabelName("menu", "top", "settings")
            );
            EventBus.getDefault().post(new AnalyticsEvent("mail_menu_clicks", "settings"));
            Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
            // Started on the activity, not the fragment, so request code 999 comes back to the
            // host's onActivityResult.
            getActivity().startActivityForResult(settingsIntent, 999);
            // The drawer is closed 500 ms later on the main thread, so the host's close listener
            // must be set by then.
            new Handler().postDelayed(() -> mCloseDrawerListener.onCloseDrawer(), 500);
        });

        mRootView.findViewById(R.id.menu_footer).setOnClickListener(view -> {
            AnalyticsMailHelper.sendGoogleAnalyticsEvent(
                    "click",
                    AnalyticsMailHelper.buildLabelName("menu", "bottom", "back_to_walla")
            );
            EventBus.getDefault().post(new AnalyticsEvent(
                    "mail_menu_clicks",
                    "walla_news"));
            // The footer expects a MailsListActivity host; when the fragment is detached
            // getActivity() is null, the cast passes and nothing happens.
            MailsListActivity listActivity = (MailsListActivity) getActivity();
            if (listActivity != null) {
                listActivity.resetMailCounter();
                getActivity().setResult(Activity.RESULT_OK, null);
                listActivity.finish();
            }
        });
    }

    @Subscribe
    public void onEvent(DomainEvent event) {
        // The event's own data is not read; the header is redrawn from the domain held in
        // mUserPref.
        setUserDomain();
    }
}
