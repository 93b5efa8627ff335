/*
 * Abstract base for the mail list screens, such as the folder list and search. It picks the
 * orientation from the tablet flag and initializes MailManager once. It sets up a RecyclerView
 * with a MailsAdapter and a scroll listener that requests further pages. Subclasses set the shared
 * state that drives fetching: mCurrentFolderId, mCurrentPage, mSearchWord and mLoadingMore.
 * Checking mails shows an option bar whose callbacks mark, delete or move the selection. Opening a
 * mail starts ReadActivity, and its result removes the mail or reloads the list. The class also
 * posts single-mail actions to the server and opens finished downloads in a viewer app.
 */
package com.solledex.mail.ui.screens;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.analytics.AnalyticsUtils;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.PostMailsApi;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.ui.adapters.MailsAdapter;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.ui.widgets.decorations.DividerItemDecoration;
import com.solledex.mail.ui.widgets.dialogs.BaseDialog;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.ui.widgets.dialogs.types.DialogNoAppCompatible;
import com.solledex.mail.ui.widgets.snackbar.SnackbarManager;
import com.solledex.mail.ui.widgets.snackbar.WallaSnackbar;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.BackgroundTimerActivity;
import com.solledex.mail.utils.Enums;
import com.solledex.mail.utils.Navigator;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class BaseMailsActivity extends BackgroundTimerActivity implements MailsAdapter.MailListActionsListener, FolderListeners {

    /**
     * Passed as the request code when starting ReadActivity, then matched against requestCode in
     * onActivityResult.
     */
    public static final int RESULT_REFRESH = 1;
    /**
     * Extra keys read back from ReadActivity's result Bundle: the id of the mail to drop from the
     * list, and whether a mail was sent.
     */
    public static final String RESULT_MAIL_SWID = "result_mail_swid";
    public static final String RESULT_MAIL_SEND = "result_mail_send";
    protected LinearLayoutManager mLayoutManager;
    protected RecyclerView mRecyclerView;
    protected MailsAdapter mAdapter;
    protected boolean mIsTabletAgent;
    /**
     * Acts as a one-shot gate for paging. Only the scroll listener writes it here, setting it
     * false before each page request, so one true value yields at most one request.
     */
    protected volatile boolean mLoadingMore;
    protected WallaSnackbar mSnackbar;
    protected SnackbarManager mSnakbarManager;
    protected Snackbar.Callback mSnackbarCallBack;
    protected String mSearchWord;
    /**
     * Action codes switched on by postMailAction; each selects one PostMailsApi call and one
     * listener update.
     */
    protected final int STAR = 0;
    protected final int UN_STAR = 1;
    protected final int READ = 2;
    protected final int UNREAD = 3;
    protected final int SPAM = 4;
    protected final int UN_SPAM = 5;
    /**
     * Folder used for page requests, the option bar and delete confirmation. mFolderId, below, is
     * used only for analytics.
     */
    public int mCurrentFolderId = -1000;
    protected DialogFactory mDialogFactory;
    /**
     * Passed unchanged to each load-more request; nothing in this class advances it.
     */
    protected int mCurrentPage = 1;
    protected int mFolderId = -1000;
    public boolean isSearchMode;
    protected FoldersObject.FoldersEntity mFolderEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setOrientation, which depends on it: tablets lock to sensor landscape,
        // phones to sensor portrait.
        mIsTabletAgent = getResources().getBoolean(R.bool.isTablet);
        setOrientation();
        mDialogFactory = new DialogFactory(this);

        // Initialization runs only when MailManager is not yet initialized, so opening further
        // screens does not redo it.
        if (!MailManager.getInstance().isInitialized()) {
            MailManager.getInstance().init(getApplication(), true, false);
        }
    }

    private void setOrientation() {
        setRequestedOrientation(mIsTabletAgent ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSnackbarCallBack = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
            }
        };

        // With result data, the mail whose id came back is removed from the adapter, and the sent
        // message appears if isSent is set. With no data, the list is reloaded: MailsListActivity
        // refreshes, and SearchActivity asks for page 0 of the current search.
        if (requestCode == RESULT_REFRESH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle b = data.getExtras();
                String swid = b.getString(RESULT_MAIL_SWID);
                boolean isSent = b.getBoolean(RESULT_MAIL_SEND);
                if (swid != null) {
                    mAdapter.deleteMailWithSwid(swid);
                }
                if (isSent) {
                    showSendMailMessage();
                }
            } else {
                if (this instanceof MailsListActivity) {
                    ((MailsListActivity) this).refreshList();
                } else if (this instanceof SearchActivity) {
                    DataManager.getInstance(this).getMailsBySearchWord(mSearchWord, 0);
                }
            }
        } else if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    public abstract void showSendMailMessage();

    /**
     * Must be called after the content view is set, since it looks up R.id.item_list. This
     * activity is both the adapter's context and its action listener, and type is passed straight
     * to the adapter.
     */
    protected void setupRecyclerView(int type) {
        mRecyclerView = (RecyclerView) findViewById(R.id.item_list);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new MailsAdapter(this, mRecyclerView, type, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    protected class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast holds because setupRecyclerView installs a LinearLayoutManager.
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = llm.getItemCount();
            int lastVisibleItem = llm.findLastVisibleItemPosition();

            // start loading the next page when within two items of the end
            if (mLoadingMore && (totalItemCount <= (lastVisibleItem + 2))) {
                // Clearing the gate first stops later scroll events from sending duplicate
                // requests. Example: with 20 items and the last visible position 18, 20 <= 20
                // triggers; at position 17, 20 <= 19 does not.
                mLoadingMore = false;
                // The progress row is appended before the request, so it shows while the page
                // loads.
                mAdapter.addProgressIndicator();
                sendLoadMoreAnalytics();
                // MailsListActivity uses the search request while in search mode and the folder
                // request otherwise; SearchActivity always searches. Any other subclass sends
                // nothing, even though the gate was cleared and the progress row added.
                if (BaseMailsActivity.this instanceof MailsListActivity) {
                    if (BaseMailsActivity.this.isSearchMode) {
                        DataManager.getInstance(BaseMailsActivity.this).getMailsBySearchWord(mSearchWord, mCurrentPage);
                    } else {
                        DataManager.getInstance(BaseMailsActivity.this).getMailList(mCurrentFolderId, mCurrentPage);
                    }
                } else if (BaseMailsActivity.this instanceof SearchActivity) {
                    DataManager.getInstance(BaseMailsActivity.this).getMailsBySearchWord(mSearchWord, mCurrentPage);
                }
            }
        }
    }

    @Override
    public void onMailSelected(MailListObject.EmailsEntity mail, int position) {
        Intent intent = new Intent(BaseMailsActivity.this, ReadActivity.class);
        // For a null mail, no mail_id or drafts flag is sent, but the id list still is.
        if (mail != null) {
            intent.putExtra("mail_id", mail.getId());
            intent.putExtra("mails_type", mail.isInDrafts());
        }
        // Gives ReadActivity the ids of the loaded mails; getIdsArray skips null entries and null
        // or blank ids. Example: ids "a", null, " ", "b" become ["a", "b"].
        intent.putStringArrayListExtra("mail_list", getIdsArray());
        startActivityForResult(intent, BaseMailsActivity.RESULT_REFRESH);
    }

    private ArrayList<String> getIdsArray() {
        ArrayList<String> list = new ArrayList<>();
        for (MailListObject.EmailsEntity m : mAdapter.getData()) {
            if (m != null) {
                if (m.getId() != null && !m.getId().trim().isEmpty()) {
                    list.add(m.getId());
                }
            }
        }
        return list;
    }

    @Override
    public void onMailChecked() {
        showOptionBar();
    }

    @Override
    public void onAllMailsUnchecked() {
        // The bar is dismissed only when no checked items remain.
        if (mAdapter != null && mAdapter.getCheckedItems().isEmpty()) {
            if (mSnackbar != null) {
                mSnackbar.dismiss();
            }
        }
    }

    @Override
    public void onMailDeletedOrMoved(MailListObject.EmailsEntity shownMail, int position) {
    }

    protected void showOptionBar() {
        // The bar is not rebuilt while already shown, nor shown with an empty selection; the empty
        // check also guards keys[0] below.
        if (mSnackbar != null && mSnackbar.isShown()) {
            return;
        }

        if (mAdapter.mSelectedMailsList.isEmpty()) {
            return;
        }

        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "checkbox", "select_message"));

        // The first key in the map's key order decides the read toggle for the whole selection. A
        // null or read mail gives true, which goes to the bar, to setSelectItemsAsReadOrUnread and
        // into the logged "mark_as_unread" event name.
        Object[] keys = mAdapter.mSelectedMailsList.keySet().toArray();
        Integer firstKey = (Integer) keys[0];
        MailListObject.EmailsEntity firstShownMail = mAdapter.mSelectedMailsList.get(firstKey);
        boolean isMailMarkAsRead = firstShownMail == null || firstShownMail.isIs_read();

        // The snackbar view is looked up on each showing and linked to the floating action button.
        mSnackbar = (WallaSnackbar) findViewById(R.id.walla_snackbar);
        mSnackbar.setFab((FloatingActionButton) findViewById(R.id.fab));

        mSnakbarManager.showMailOptionBar(this, mSnackbar, isMailMarkAsRead, mCurrentFolderId);

        // A new callback replaces the old one on each showing, so each captures the read flag
        // computed for that selection.
        mSnakbarManager.setCallback(new SnackbarManager.Callback() {
            @Override
            public void onCancel() {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "down_menu", "cancel"));
                mAdapter.unSelectAll();
                mSnackbar.dismiss();
            }

            @Override
            public void onReadUnRead() {
                String eventName = isMailMarkAsRead ? "mark_as_unread" : "mark_as_read";
                AnalyticsTagManager.sendEvent(BaseMailsActivity.this
                        , new AnalyticsEvent("actions_on_selected_mail_item", eventName)
                                .withDefaultParams(mFolderId));
                mAdapter.setNullCurrentSelectedSwipedItem();
                mAdapter.setSelectItemsAsReadOrUnread(isMailMarkAsRead);
                mSnackbar.dismiss();
                hideCheckToolBar();
            }

            @Override
            public void onDelete() {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "down_menu", "delete"));

                AnalyticsTagManager.sendEvent(BaseMailsActivity.this
                        , new AnalyticsEvent("actions_on_selected_mail_item", "delete")
                                .withDefaultParams(mFolderId));
                // these folders ask for confirmation before deleting
                if (mCurrentFolderId == -1004 || mCurrentFolderId == -1003) {
                    // Deletion runs only from the dialog's confirm lambda; the message is singular
                    // or plural through getDeleteMessage.
                    BaseDialog dialog = new DialogFactory(BaseMailsActivity.this).getType("dialog_ok_cancel");
                    dialog.showDialogWithDefaultAnimation(getString(getDeleteMessage()), (di, which) -> deleteSelectedMail());
                } else {
                    deleteSelectedMail();
                }
            }

            @Override
            public void onMoveToFolder() {
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("list", "down_menu", "move"));

                AnalyticsTagManager.sendEvent(BaseMailsActivity.this
                        , new AnalyticsEvent("actions_on_selected_mail_item", "move_to_folder")
                                .withDefaultParams(mFolderId));
                mAdapter.setNullCurrentSelectedSwipedItem();
                // The chosen folder arrives through onFolderSelected; closing the chooser calls
                // onFolderDialogClosed, which restores the bar.
                Navigator.openFolderChooserDialog(getSupportFragmentManager(), BaseMailsActivity.this, mCurrentFolderId);
            }
        });
    }

    /**
     * The plural message is used only when more than one item is checked; zero, one, or a null
     * adapter or map give the singular one.
     */
    private int getDeleteMessage() {
        if (mAdapter != null) {
            TreeMap<Integer, MailListObject.EmailsEntity> list = mAdapter.getCheckedItems();
            if (list != null && list.size() > 1) {
                return R.string.delete_many_mails_message;
            }
        }
        return R.string.delete_single_mail_message;
    }

    private void deleteSelectedMail() {
        // The swiped item is cleared before the checked mails are deleted, and then the
        // checked-mails layout is restored.
        mAdapter.setNullCurrentSelectedSwipedItem();
        mAdapter.deleteMailsSelected();
        hideCheckToolBar();
    }

    @Override
    public void onFolderSelected(int folderId, Enums.FolderViewHolderType type, FoldersObject.FoldersEntity folderEntity) {
        mAdapter.onFolderSelected(folderId, type, folderEntity);
        hideCheckToolBar();
    }

    @Override
    public void onFolderDialogClosed() {
        // The bar comes back only while checkboxes remain visible after the chooser closes.
        if (mAdapter != null && mAdapter.isCheckedBoxVisible) {
            showOptionBar();
        }
    }

    @Override
    public void onNotifyView() {
    }

    private void hideCheckToolBar() {
        // Only MailsListActivity has this layout; on other subclasses the call does nothing.
        if (this instanceof MailsListActivity) {
            ((MailsListActivity) this).showCheckedMailsLayout(true);
        }
    }

    private void sendLoadMoreAnalytics() {
        // Each page load logs two page views for mFolderId, one per analytics helper, plus a swipe
        // event.
        AnalyticsMailHelper.sendGoogleAnalyticsPV(mFolderId);
        String s = AnalyticsUtils.parseScreenIdToScreenEvent(mFolderId, true);
        AnalyticsTagManager.sendPageView(this, new AnalyticsEvent(s));
        AnalyticsMailHelper.sendGoogleAnalyticsEvent("swipe", AnalyticsMailHelper.buildLabelName("list",
                "load more", "load more"));
    }

    protected void postMailRead(MailListObject.EmailsEntity mail, Response.Listener<JSONObject> successResponse, Response.ErrorListener errorResponse) {
        // When offline or with a null mail, no request is made and neither callback runs.
        if (GeneralUtils.isNetworkAvail(this) && mail != null) {
            new PostMailsApi(this, mail.getId(), successResponse, errorResponse).setRead();
        }
    }

    public boolean isTabletAgent() {
        return mIsTabletAgent;
    }

    interface MailActionsListener {
        void updateStarMailValues(boolean isStar);

        void updateReadMailValues(boolean isRead);

        void updateMailFolderIdValues(int moveToFolder);
    }

    protected void postMailAction(final int postAction, String mailSwid, final MailActionsListener listener) {
        // The success handler turns the action code into a listener update; SPAM reports folder
        // -1001 and UN_SPAM reports -1000. The listener must be non-null by the time a response
        // arrives.
        PostMailsApi postApi = new PostMailsApi(this, mailSwid, response -> {
            switch (postAction) {
                case STAR:
                    listener.updateStarMailValues(true);
                    break;
                case UN_STAR:
                    listener.updateStarMailValues(false);
                    break;
                case READ:
                    listener.updateReadMailValues(true);
                    break;
                case UNREAD:
                    listener.updateReadMailValues(false);
                    break;
                case SPAM:
                    listener.updateMailFolderIdValues(-1001);
                    break;
                case UN_SPAM:
                    listener.updateMailFolderIdValues(-1000);
                    break;
            }
        }, error -> {
            // Any request error shows the general error dialog and leaves the listener uncalled.
            mDialogFactory.getType("dialog_ok").showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));
        });
        // The request is sent only after both handlers exist. An unknown action code sends nothing
        // and triggers neither handler.
        switch (postAction) {
            case STAR:
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "more", "mark_as_favorite"));
                postApi.setFlag();
                break;
            case UN_STAR:
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "more", "mark_as_not_favorite"));
                postApi.setUnFlag();
                break;
            case READ:
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "more", "mark_as_unread"));
                postApi.setRead();
                break;
            case UNREAD:
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "more", "mark_as_read"));
                postApi.setUnRead();
                break;
            case SPAM:
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "more", "mark_as_spam"));
                postApi.setAsSpam();
                break;
            case UN_SPAM:
                AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper.buildLabelName("read_mail", "more", "mark_as_spam"));
                // Un-spamming is sent as a move to folder -1000, the same id the success handler
                // reports.
                postApi.moveToFolder(-1000);
                break;
        }
    }

    /**
     * When registered for download-complete broadcasts, it looks up the finished download and
     * opens it with an ACTION_VIEW intent.
     */
    BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {

        // Kept as a field so the ActivityNotFoundException branch can still name the file; it
        // keeps the last path between broadcasts.
        String filePath = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // The value -1 is the fallback when the broadcast carries no download id.
                    long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadID);
                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor c = manager.query(query);
                    c.moveToFirst();
                    filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String type = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    Uri data;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        filePath = filePath.replace("file://", "");
                        filePath = Uri.decode(filePath);
                        File file = new File(filePath);
                        data = FileProvider.getUriForFile(BaseMailsActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                    } else {
                        data = Uri.parse(filePath);
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(data, type);
                    // NEW_TASK is set because the activity is started from the receiver's context,
                    // and the grant flags let the viewer read and write the content URI.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    context.startActivity(i);
                }
            } catch (NullPointerException e) {
                // can't find some extras...
            } catch (ActivityNotFoundException anfe) {
                // When no installed app handles the media type, a dialog naming the file is shown
                // instead.
                BaseDialog dialog = new DialogFactory(context).getType("dialog_no_compatible_app");
                ((DialogNoAppCompatible) dialog).showDialog(filePath);
            }
        }
    };
}
