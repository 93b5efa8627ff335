/*
 * Shows one or more mails in a swipeable pager, with a bottom bar for acting on the mail on
 * screen. The mail list comes from the starting intent's ids, looked up in DataManager, and may
 * get one more mail fetched by the id stored in preferences. The toolbar's folder label is set
 * once from the mail opened first. Each action reads the visible mail through the adapter at the
 * pager's current index. Delete and move update the screen first and reach the server only when
 * the undo snackbar is dismissed without being cancelled.
 */
package com.solledex.mail.ui.screens;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.api.PostMailsApi;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.ui.adapters.ReadMailFragmentAdapter;
import com.solledex.mail.ui.fragments.ReadMailFragment;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.ui.popups.OptionDialogFragment;
import com.solledex.mail.ui.popups.ResponseDialogFragment;
import com.solledex.mail.ui.widgets.dialogs.BaseDialog;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.ui.widgets.snackbar.DraftSnackbar;
import com.solledex.mail.ui.widgets.snackbar.ReadMailSnackbar;
import com.solledex.mail.ui.widgets.snackbar.SnackbarManager;
import com.solledex.mail.ui.widgets.snackbar.WallaSnackbar;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Consts;
import com.solledex.mail.utils.Enums;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.MailSharedPreferences;
import com.solledex.mail.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class ReadActivity extends BaseMailsActivity implements FolderListeners, OptionDialogFragment.OnOptionActionSelected,
        ResponseDialogFragment.OnResponseActionSelected, BaseMailsActivity.MailActionsListener {
    /**
     * Intent extra keys: MAILS_LIST holds the mail ids in pager order, MAILS_TYPE is a boolean
     * that turns on draft mode, and MAIL_ID names the mail to open first.
     */
    static final String MAILS_LIST = "mail_list";
    static final String MAILS_TYPE = "mails_type";
    static final String MAIL_ID = "mail_id";


    /**
     * Filled in getExtras and handed to the adapter's constructor. onDestroy sets it to null so
     * that a late single-mail fetch callback can tell the screen is gone.
     */
    private List<MailListObject.EmailsEntity> mMailsList = new ArrayList<>();
    private ReadMailFragmentAdapter mAdapter;

    private ViewPager mViewPager;

    private Toolbar toolbar;
    private boolean mIsInfoBarActive;
    private boolean mIsDraftMail;

    /**
     * Index into mMailsList of the mail to show first; it stays 0 when no id matches.
     */
    private int mPosition;
    /**
     * Folder of the mail opened first, or -1000 when the list is empty. It picks the toolbar label
     * and is passed to every compose screen opened from here.
     */
    private int mFolderId;

    /**
     * Dialog used for messages; deleteMail can swap it for an ok/cancel dialog, and it stays that
     * type afterwards.
     */
    private BaseDialog mBaseDialog;
    private DialogFactory mDialogFactory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        mSnakbarManager = new SnackbarManager();
        mDialogFactory = new DialogFactory(this);
        mBaseDialog = mDialogFactory.getType("dialog_ok");
        // getExtras must run before initViews, because the toolbar label and the pager both read
        // the list and position it fills.
        getExtras();
        initViews();
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {

        setupToolBar();
        setFolderNameAndIcon();

        String mailId = MailSharedPreferences.getInstance(this).getPrefString(Consts.MAIL_ID, null);

        // A mail id pending in preferences is fetched first and added to the pager list
        if (mailId != null) {
            MailSharedPreferences.getInstance(this).setPrefString(Consts.MAIL_ID, null);
            DataManager.getInstance(this).getSingleMail(mailId, object -> {
                if (mMailsList == null) return;
                // The entry copies only the swid, id, attachment flag and subject from the fetched
                // mail. The toolbar label was set earlier from the intent's list, not from this
                // mail.
                MailListObject.EmailsEntity mailEntitiy = new MailListObject.EmailsEntity();
                mailEntitiy.setSwid(object.getSwid());
                mailEntitiy.setId(object.getId());
                mailEntitiy.setHas_attachments(object.getAttachments() != null && object.getAttachments().size() > 0);
                mailEntitiy.setSubject(object.getSubject());
                // Inserting at index 0 and resetting mPosition makes the fetched mail the first
                // page opened. Ids from the intent then follow from index 1.
                mMailsList.add(0, mailEntitiy);
                mPosition = 0;
                initViewPager();
                initSnackbar();
            });
        } else {
            initViewPager();
            initSnackbar();
        }
        // The bottom bar is set up only once the pager exists, after the fetch above if any.

    }

    private void sendPageView() {
        AnalyticsTagManager.sendPageView(this, new AnalyticsEvent("read_mail"));
    }

    /**
     * For ids [a, b, c] with MAIL_ID "b", the loop adds three cached entries and sets mPosition to
     * 1. If an id appears twice, the later index wins. A missing MAILS_TYPE reads as false, which
     * selects the normal read bar.
     */
    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<String> mailIds = getIntent().getStringArrayListExtra(MAILS_LIST);
            String currentItem = extras.getString(MAIL_ID);
            if (mailIds != null) {
                for (int i = 0; i < mailIds.size(); i++) {
                    mMailsList.add(DataManager.getInstance(this).getMail(mailIds.get(i)));
                    if (currentItem != null && currentItem.equals(mailIds.get(i))) {
                        mPosition = i;
                    }
                }
            }
            mIsDraftMail = extras.getBoolean(MAILS_TYPE);
        }
    }

    private void setupToolBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationContentDescription(R.string.cd_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The switch maps the fixed ids -1000 to -1004 and -9997 to -9999 to built-in string labels.
     * Any other id is looked up by id in DataManager's folder list. If none matches, the label
     * text is left as the layout set it, while the icon still comes from Helpers for that id.
     */
    private void setFolderNameAndIcon() {

        if (mMailsList != null && !mMailsList.isEmpty())
            mFolderId = mMailsList.get(mPosition).getFolder_id();
        else {
            // An empty list falls back to -1000, which the switch below shows as the inbox label.
            mFolderId = -1000;
        }


        ImageView folderIcon = toolbar.findViewById(R.id.folder_icon);
        folderIcon.setImageResource(Helpers.getFolderIconRes(mFolderId));
        TextView folderName = toolbar.findViewById(R.id.folder_name);
        switch (mFolderId) {
            case -1000:
                folderName.setText(getString(R.string.inbox_string));
                break;
            case -1002:
                folderName.setText(getString(R.string.outbox_string));
                break;
            case -1004:
                folderName.setText(getString(R.string.trash_string));
                break;
            case -1003:
                folderName.setText(getString(R.string.draft_string));
                break;
            case -1001:
                folderName.setText(getString(R.string.spam_string));
                break;
            case -9998:
                folderName.setText(getString(R.string.starred_string));
                break;
            case -9999:
                folderName.setText(getString(R.string.not_read_string));
                break;
            case -9997:
                folderName.setText(getString(R.string.attachments_string));
                break;
            default:
                List<FoldersObject.FoldersEntity> customFolderLst = DataManager.getInstance(this).getFolders();
                if (customFolderLst != null && customFolderLst.size() != 0) {
                    for (int i = 0; i < customFolderLst.size(); i++) {
                        if (customFolderLst.get(i).getId() == mFolderId) {
                            folderName.setText(customFolderLst.get(i).getName());
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * The adapter turns the mail id at mPosition into a pager index. If the list is empty or
     * mPosition is past its end, the screen logs the case, shows a toast and closes with
     * RESULT_OK.
     */
    private void initViewPager() {
        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new ReadMailFragmentAdapter(this, getSupportFragmentManager(), mMailsList);
        mViewPager.setAdapter(mAdapter);

        if (mMailsList != null && !mMailsList.isEmpty() && mPosition < mMailsList.size()) {
            String currentId = mMailsList.get(mPosition).getId();
            int currentItem = mAdapter.getItemPosition(currentId);
            // The current item is set before the listener is added, so onPageSelected does not
            // fire for the first page. That is why the read post and initMail are called
            // explicitly below.
            mViewPager.setCurrentItem(currentItem);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each swipe sends a page view and a swipe event, posts the newly shown mail
                    // as read, and asks the adapter to load that page's mail.
                    sendPageView();
                    AnalyticsTagManager.sendEvent(ReadActivity.this, new AnalyticsEvent("swipe_between_mails")
                            .withDefaultParams("read_mail"));
                    sendPostMailRead();
                    mAdapter.initMail(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            sendPostMailRead();
            mAdapter.initMail(currentItem);
        } else {
            FirebaseCrashlytics.getInstance().log("ReadActivity Line 209, No mailList or IndexOutOfBounds");
            Toast.makeText(ReadActivity.this, getResources().getString(R.string.error_loading_mail), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Posts the mail at the pager's current index as read. On success only that local entry's
     * is_read is set; on failure the generic error is shown in whichever dialog mBaseDialog holds
     * at the time.
     */
    private void sendPostMailRead() {
        postMailRead(getCurrentMail(), object -> updateReadMailValues(true), e -> {
            String errorMsg = getString(R.string.general_error_message);
            mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(errorMsg);

        });
    }

    /**
     * Draft mode shows an edit/delete bar; otherwise the read bar offers more, move, send and
     * delete. The chooser dialogs get this activity as their listener, so their choices come back
     * through onFolderSelected and the option and response callbacks below.
     */
    private void initSnackbar() {
        WallaSnackbar snackbarView = findViewById(R.id.walla_snackbar);
        if (mIsDraftMail) {
            DraftSnackbar draftSnackbar = new DraftSnackbar(snackbarView, new DraftSnackbar.DraftSnackbarListener() {
                @Override
                public void onEditDraftClicked() {
                    AnalyticsTagManager.sendEvent(ReadActivity.this, new AnalyticsEvent("message_bottom_menu_clicks",
                            "edit").withEventPosition(1).withDefaultParams("read_mail"));
                    // Opens compose in "draft" mode with both the list entry and the full mail
                    // that the current fragment loaded.
                    Navigator.openComposeActivity(ReadActivity.this,
                            "draft",
                            mFolderId,
                            getCurrentMail(),
                            getReplyAllMail());
                }

                @Override
                public void onDeleteClicked() {
                    deleteMail();
                }
            });
            draftSnackbar.show();
        } else {
            ReadMailSnackbar readMailSnackbar = new ReadMailSnackbar(snackbarView, new ReadMailSnackbar.MailOptionsSnackbarListener() {
                @Override
                public void onMoreSelectedClicked() {
                    Navigator.openMoreChooserDialog(getSupportFragmentManager(), getCurrentMail(), ReadActivity.this);
                }

                @Override
                public void onMoveToFolderClicked() {
                    AnalyticsTagManager.sendEvent(ReadActivity.this, new AnalyticsEvent("message_bottom_menu_clicks",
                            "move_to_folder").withEventPosition(1).withDefaultParams("read_mail"));
                    Navigator.openFolderChooserDialog(getSupportFragmentManager(),
                            ReadActivity.this,
                            getCurrentMail().getFolder_id());
                }

                @Override
                public void onSendClicked() {
                    Navigator.openSendChooserDialog(getSupportFragmentManager(), ReadActivity.this);
                }

                @Override
                public void onDeleteClicked() {
                    deleteMail();
                }
            });
            readMailSnackbar.show();
        }
    }

    /**
     * Mails in trash or drafts need confirmation through an ok/cancel dialog before
     * handleDeleteMessage runs. Any other mail is removed at once, since the undo snackbar lets
     * the user take it back.
     */
    private void deleteMail() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks"
                , "delete").withEventPosition(1).withDefaultParams("read_mail"));
        MailListObject.EmailsEntity currentMail = this.getCurrentMail();

        if (currentMail != null && (currentMail.isInTrash() || currentMail.isInDrafts())) {
            mBaseDialog = mDialogFactory.getType("dialog_ok_cancel");
            mBaseDialog.showDialogWithDefaultAnimation(getString(R.string.delete_single_mail_message), (dialog, which) -> handleDeleteMessage());
        } else {
            handleDeleteMessage();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private MailListObject.EmailsEntity getCurrentMail() {
        return mAdapter.getCurrentMail(mViewPager.getCurrentItem());
    }

    /**
     * With one page left, the activity closes and returns that mail's swid instead of removing it
     * locally or calling the server here. Otherwise the adapter removes the current page and
     * returns the removed entry for the undo snackbar.
     */
    private void handleDeleteMessage() {
        if (mAdapter.getCount() == 1) {
            finishWithData(mViewPager.getCurrentItem());
        } else {
            MailListObject.EmailsEntity mailToDelete = mAdapter.deleteMail(mViewPager.getCurrentItem());
            showDeleteMsg(mailToDelete);
        }

    }

    private void showDeleteMsg(MailListObject.EmailsEntity mailToDelete) {
        if (mailToDelete == null) return;
        mIsInfoBarActive = true;
        // The id and folder are copied now because the entry is no longer in the adapter when the
        // snackbar callback later runs.
        final String deleteMailId = mailToDelete.getId();
        final int mailFolderId = mailToDelete.getFolder_id();

        // The wording matches the server call made later: permanent delete for trash or draft
        // mails, a move to trash for the rest.
        int deleteMsg = R.string.mail_move_to_trash;
        if (mailToDelete.isInTrash() || mailToDelete.isInDrafts()) {
            deleteMsg = R.string.delete_single_mail_message;
        }

        Snackbar snackbar = mSnakbarManager.showDeleteSnackbar(this, mViewPager, deleteMsg);
        // The server call is made only once the snackbar is dismissed without being undone
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (!mSnakbarManager.isCanceled()) {
                    postDeleteFromServer(deleteMailId, mailFolderId);
                }
            }
        });
    }

    /**
     * The success callback does nothing, because the mail was already removed from the pager.
     * Folder ids -1004 and -1003 are the ones labelled trash and draft in setFolderNameAndIcon;
     * they get a permanent delete, and every other folder gets moveToTrash.
     */
    private void postDeleteFromServer(String deleteMailId, int mailFolderId) {
        PostMailsApi postMailsApi = new PostMailsApi(this,
                deleteMailId,
                object -> {
                },
                e -> {
                    // An ok dialog is fetched again first, since deleteMail may have left
                    // mBaseDialog as an ok/cancel dialog.
                    mBaseDialog = mDialogFactory.getType("dialog_ok");
                    mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));

                });

        if (mailFolderId == -1004 || mailFolderId == -1003) {
            postMailsApi.delete();

        } else {
            postMailsApi.moveToTrash();
        }
    }

    /**
     * Every menu item is reported as handled; only the home arrow leads anywhere, to the same exit
     * as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Closes with RESULT_OK and no data, unlike finishWithData, which adds the swid of the last
     * mail.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The result reuses the starting intent, so its original extras go back together with
     * "result_mail_swid".
     */
    private void finishWithData(int dataId) {
        Intent returnIntent = getIntent();
        returnIntent.putExtra("result_mail_swid", mAdapter.getCurrentMail(dataId).getSwid());
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onFolderSelected(final int folderId, Enums.FolderViewHolderType type, FoldersObject.FoldersEntity data) {
        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click",
                AnalyticsMailHelper.buildLabelName("read_mail",
                        "move_mail",
                        "move_to_folder"));

        mIsInfoBarActive = true;
        final String mailId = getCurrentMail().getId();
        Snackbar snackbar = mSnakbarManager.showFolderSnackbar(this, mViewPager, R.string.mail_move_to_folder);
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (!mSnakbarManager.isCanceled()) {
                    postMoveToFolder(mailId, folderId);
                }
            }
        });


    }


    @Override
    public void showSendMailMessage() {
        mIsInfoBarActive = true;
    }

    /**
     * The move has no local follow-up on success; an error only shows the generic message dialog.
     */
    private void postMoveToFolder(String mailId, int folderId) {
        PostMailsApi postMailsApi = new PostMailsApi(this,
                mailId,
                (object) -> {},
                (error) -> mBaseDialog.showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message)));
        postMailsApi.moveToFolder(folderId);
    }

    /**
     * The local star flag is set right after the request is sent, without waiting for the server.
     * Each of these option actions passes its own numeric code to postMailAction, together with
     * this activity as listener.
     */
    @Override
    public void starMailAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks",
                        "star")
                        .withEventPosition(2)
                        .withDefaultParams("read_mail"));
        postMailAction(0, getCurrentMail().getId(), this);
        updateFlaggedValues(true);

    }

    @Override
    public void unStarMailAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks",
                        "unstar")
                        .withEventPosition(2)
                        .withDefaultParams("read_mail"));
        postMailAction(1, getCurrentMail().getId(), this);
        updateFlaggedValues(false);
    }

    /**
     * Unlike star and unstar, neither read action changes a local value here.
     */
    @Override
    public void readAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks",
                        "mark_as_read")
                        .withEventPosition(2)
                        .withDefaultParams("read_mail"));
        postMailAction(2, getCurrentMail().getId(), this);

    }

    @Override
    public void unreadAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks",
                        "mark_as_unread")
                        .withEventPosition(2)
                        .withDefaultParams("read_mail"));
        postMailAction(3, getCurrentMail().getId(), this);
    }

    @Override
    public void spamAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks",
                        "spam")
                        .withEventPosition(2)
                        .withDefaultParams("read_mail"));
        postMailAction(4, getCurrentMail().getId(), this);
    }

    @Override
    public void unSpamAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks",
                        "unspam")
                        .withEventPosition(2)
                        .withDefaultParams("read_mail"));
        postMailAction(5, getCurrentMail().getId(), this);
    }

    /**
     * Forward, reply and reply-all differ only in the mode string and the analytics label. Each
     * passes the folder of the mail opened first along with the current entry and its loaded mail.
     */
    @Override
    public void sendToAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks"
                , "forward").withEventPosition(2).withDefaultParams("read_mail"));
        Navigator.openComposeActivity(this,
                "forward",
                mFolderId,
                getCurrentMail(),
                getReplyAllMail());
    }

    @Override
    public void replyAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks"
                , "reply").withEventPosition(2).withDefaultParams("read_mail"));
        Navigator.openComposeActivity(this,
                "reply",
                mFolderId,
                getCurrentMail(),
                getReplyAllMail());

    }

    @Override
    public void replyAllAction() {
        AnalyticsTagManager.sendEvent(this, new AnalyticsEvent("message_bottom_menu_clicks"
                , "reply_all").withEventPosition(2).withDefaultParams("read_mail"));
        Navigator.openComposeActivity(this,
                "reply_all",
                mFolderId,
                getCurrentMail(),
                getReplyAllMail());
    }

    /**
     * Returns the full mail that the current page's fragment received, as opposed to the lighter
     * list entry returned by getCurrentMail.
     */
    private MailObject getReplyAllMail() {
        return mAdapter.getRegisteredFragment(mViewPager.getCurrentItem()).getReceivedMail();
    }

    /**
     * Updates both the list entry and the visible fragment. The fragment is null-checked because
     * the adapter may have no registered fragment for that index.
     */
    private void updateFlaggedValues(boolean isFlagged) {
        int currentItem = mViewPager.getCurrentItem();
        mAdapter.getCurrentMail(currentItem).setIs_flagged(isFlagged);
        ReadMailFragment currentFragment = mAdapter.getRegisteredFragment(currentItem);
        if (currentFragment != null) {
            currentFragment.setMailFlagged(isFlagged);
        }
    }


    /**
     * Callbacks from the base class after a server action; each writes to the adapter's entry at
     * the pager's current index, which assumes the user has not swiped away in the meantime.
     */
    @Override
    public void updateReadMailValues(boolean isRead) {
        int currentItem = mViewPager.getCurrentItem();
        mAdapter.getCurrentMail(currentItem).setIs_read(isRead);
    }

    @Override
    public void updateMailFolderIdValues(int mailFolderId) {
        int currentItem = mViewPager.getCurrentItem();
        mAdapter.getCurrentMail(currentItem).setFolder_id(mailFolderId);
    }

    @Override
    public void updateStarMailValues(boolean isFlagged) {
        int currentItem = mViewPager.getCurrentItem();
        mAdapter.getCurrentMail(currentItem).setIs_flagged(isFlagged);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The download-complete receiver is registered only while the screen is in the foreground;
        // onPause removes it, so the calls stay paired.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(onDownloadComplete);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The pending single-mail fetch checks for this null and skips adding to the list and
        // building views after the activity is gone.
        mMailsList = null;
    }
}
