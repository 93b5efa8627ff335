/*
 * Runs the mail compose screen: three recipient fields, a subject field, a WebView body editor and
 * an attachment list fed by MailUploadManager. The "mail_type" extra picks how setupToolBar fills
 * the fields and which editor page loads. Sending and draft saving both call getMailHtmlContent,
 * which asks the page for its content. The page answers with a WEB_CONTENT console message, and
 * that triggers sendMail and a PostComposeApi request; the response either reports a saved draft
 * or finishes the screen. mIsDraft marks a draft request in flight, mSendPending holds back a send
 * until that request ends, and a Handler reposts a draft save every minute while the screen is
 * resumed.
 */
package com.solledex.mail.ui.screens;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solledex.mail.MailUploadManager;
import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsEvent;
import com.solledex.mail.analytics.AnalyticsTagManager;
import com.solledex.mail.analytics.AnalyticsUtils;
import com.solledex.mail.api.PostComposeApi;
import com.solledex.mail.objects.ContactsGroupObject;
import com.solledex.mail.objects.ContactsObject;
import com.solledex.mail.objects.DynamicBtnObj;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.objects.MailObjectHolder;
import com.solledex.mail.ui.adapters.AttachmentAdapter;
import com.solledex.mail.ui.listeners.OnContactsSelectedListener;
import com.solledex.mail.ui.widgets.compose.AttachmentsDetails;
import com.solledex.mail.ui.widgets.compose.ComposeFieldView;
import com.solledex.mail.ui.widgets.compose.ComposeWebView;
import com.solledex.mail.ui.widgets.dialogs.BaseDialog;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.ui.widgets.snackbar.SnackbarManager;
import com.solledex.mail.ui.widgets.snackbar.WallaSnackbar;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.PermissionManagerActivity;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import net.gotev.uploadservice.UploadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class ComposeActivity extends PermissionManagerActivity implements AttachmentAdapter.OnAttachmentSelected {

    /**
     * Extras key under which the contact picker result carries its list of picked contacts and
     * groups.
     */
    static final String CONTACTS_LIST = "contacts_list";
    /**
     * This URL and the next two are the exact URLs the editor page navigates to as signals;
     * shouldOverrideUrlLoading compares them with equals, not by prefix.
     */
    private final String REMOVE_LOADER_SCHEME = "wallamailwebview://removeWebviewLoader";
    private final String PAGE_RESIZE = "wallamailwebview://resizeCompose";
    private final String PAGE_FOCUS = "wallamailwebview://editorFocus";
    /**
     * Duration in milliseconds shared by the bcc slide, fade and arrow rotation animations.
     */
    private final int ANIMATION_DURATION = 500;
    private final int MAX_SIZE = 25;
    private final String MAIL_SWID = "swid";
    /**
     * 60 * 1000 = 60000 ms between automatic draft saves.
     */
    private final int mDraftDelay = 60 * 1000;
    private static final int FILE_RECEIVE_CODE = 22;
    /**
     * Request code given to pickFile and matched in onActivityResult; 43 and 44 go to
     * requestStoragePermission for the picker and share-intent paths.
     */
    private static final int REQ_PICK_FILE = 42;
    private static final int REQ_MANAGE_STORAGE_PICK_FILE = 43;
    private static final int REQ_MANAGE_STORAGE_HANDLE_ATTACHMENTS = 44;

    private int ERROR_SNACKBAR_DELAY = 4 * 1000;
    /**
     * mIsDraft is true from the start of a draft request until its response or error arrives.
     * mDraftSaved becomes true once any draft save starts and decides which exit path
     * checkIfMailSaved takes. isFromHandler silences the draft-saved snackbar. mIsLoaderShow
     * blocks back while the send dialog is up.
     */
    private boolean mIsDraft, mDraftSaved = false, isFromHandler, mIsLoaderShow, mSendPending;
    /**
     * htmlMeta holds the payload of the last prefixed console message, which is either editor
     * content or a height. mSendMailSwid is the id attached to later requests, taken from a draft
     * or from a server response.
     */
    private String mMailId, mMailSwid, mMailToAddress, mSubject, mBody, htmlMeta, mComposeType, mSendMailSwid;
    private int mMailFolderId;
    private DialogFactory mDialogFactory;
    private SnackbarManager mSnackBarManager;
    private WallaSnackbar mCurrentSnackBar;
    private OnContactsSelectedListener mContactsListener;
    private ProgressBar mLoader;
    private MailUploadManager mUploadManager;
    private MailListObject.EmailsEntity mMailEntity;
    private MailObject mMailObject;
    private Handler mDraftHandler;
    private Toolbar toolbar;
    private ProgressDialog mSendMailLoader;
    private Dialog mDownloadFileDialog;

    /**
     * Running sum of attachment sizes in the units the attachments report; it is reset to 0 when
     * the adapter becomes empty.
     */
    private double mTotalAttachmentsSize;

    // UI
    private ComposeFieldView mToView;
    private ComposeFieldView mCcView;
    private ComposeFieldView mBccView;
    private EditText mSubjectView;
    private ComposeWebView mWebView;
    private AttachmentsDetails mAttachmentsDetails;
    private NestedScrollView mScrollView;
    private RecyclerView attachmentsList;
    private AttachmentAdapter mAdapter;
    private TextView title;
    // End UI

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose);
        // Builds the whole screen in a fixed order; see init.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onEvent handles analytics events only
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first autosave fires a full minute after each resume; mSaveDraftTask then reposts
        // itself.
        mDraftHandler.postDelayed(mSaveDraftTask, mDraftDelay);
        sendPageViewAnalytics();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending task stops the autosave chain while the screen is paused.
        mDraftHandler.removeCallbacks(mSaveDraftTask);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy. Any exception is swallowed, so
        // super.onDestroy in finally still runs.
        try {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            if (mWebView.getChildCount() > 0) {
                mWebView.removeAllViews();
                mWebView.destroy();
            } else if (mWebView != null) {
                mWebView.destroy();
            }
        } catch (Exception ex) {
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // While the sending dialog is shown, back does nothing.
        if (mIsLoaderShow) {
            return;
        }
        checkIfMailSaved();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File picker results go to the upload manager, request code 9991 goes to contact
        // handling, and all other codes go to the superclass.
        if (requestCode == REQ_PICK_FILE) {
            mUploadManager.onFilePickedResult(this, resultCode, data);
        } else if (requestCode == 9991) {
            // Contact picker result
            handleContactSelectResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through the same unsaved-mail check as back; every item reports as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            checkIfMailSaved();
        }
        return true;
    }

    /**
     * Order matters: the upload manager and its callback must exist before getExtras, because
     * share intents upload through them. setupToolBar must follow both initView and getExtras,
     * since it switches on mComposeType and fills the views. setComposeOptionBar comes last
     * because it binds the recipient fields.
     */
    private void init() {
        initMailUploadManager();
        initUploadManagerCallback();
        setOrientation();
        initParams();
        initView();
        getExtras();
        initAttachmentsViews();
        setupToolBar();
        initExpendView();
        initWebView();
        setComposeOptionBar();
    }

    // --------------------------------------------- Upload manager -------------------------------------------------
    private void initMailUploadManager() {
        mUploadManager = new MailUploadManager(this);
    }

    private void initUploadManagerCallback() {
        // Bridges upload events to the attachment list and the size total; the adapter is created
        // lazily on the first upload start.
        mUploadManager.setCallback(new MailUploadManager.MailUploadManagerCallback() {
            @Override
            public void onUploadStart(MailObject.AttachmentsEntity attachment) {
                // The adapter may not exist yet, so it is created before the new attachment is
                // added.
                initAttachmentList();
                mAdapter.add(attachment);
                updateAttachmentsDetailsView();
            }

            @Override
            public void onUploadProgress(String uploadId, int progress) {
                if (mAdapter != null) {
                    mAdapter.updateProgress(uploadId, progress);
                    mAttachmentsDetails.showProgressBar();
                }
            }

            @Override
            public void onUploadSuccess(MailObject.AttachmentsEntity attachment, String serverResponse) {
                if (mAdapter != null) {
                    // The adapter finds the item by upload id and stores the server response.
                    mAdapter.onCompleteLoading(attachment.getUploadId(), serverResponse);
                }
            }

            @Override
            public void onUploadCompleted(boolean whileNotObserving) {
                if (mAttachmentsDetails != null) {
                    mAttachmentsDetails.hideProgressBar();
                }
            }

            @Override
            public void onUploadCanceled(String uploadId) {
                // Cancellations reported by the manager take the same path as a cancel from the
                // attachment list.
                cancelUpload(uploadId);
            }

            @Override
            public void onUploadError(String uploadId, int errorMessage) {
                // The item is marked failed only when its id is known; the snackbar, whose
                // argument is a string resource id, is shown in every case.
                if (uploadId != null && !uploadId.isEmpty() && mAdapter != null) {
                    mAdapter.onErrorLoading(uploadId);
                }
                showShortErrorSnackbar(errorMessage);
            }

            @Override
            public void increaseFileSize(double fileSize) {
                // Qualified with ComposeActivity.this so the call reaches the activity's method
                // and not this callback method of the same name.
                ComposeActivity.this.increaseFileSize(fileSize);
            }

            @Override
            public void decreaseFileSize(double fileSize) {
                ComposeActivity.this.decreaseFileSize(fileSize);
            }

            @Override
            public double getTotalAttachmentsSize() {
                // Exposes the running total to the upload manager.
                return mTotalAttachmentsSize;
            }
        });
    }

    private void setOrientation() {
        // Tablets are locked to landscape; phones use either portrait orientation, following the
        // sensor.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void initParams() {
        mDialogFactory = new DialogFactory(this);
        // Created on the main thread, so mSaveDraftTask runs on the UI thread's looper.
        mDraftHandler = new Handler();
        mSnackBarManager = new SnackbarManager();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.compose_title);
        attachmentsList = findViewById(R.id.compose_attachments_list);
        mToView = findViewById(R.id.composeField);
        mCcView = findViewById(R.id.composeField_cc);
        mBccView = findViewById(R.id.composeField_bcc);
        mSubjectView = findViewById(R.id.compose_subject_edit_text);
        mWebView = findViewById(R.id.compose_web_view);
        mAttachmentsDetails = findViewById(R.id.compose_attachments_details);
        mLoader = findViewById(R.id.progress_wheel);
        mScrollView = findViewById(R.id.compose_scroll_view);
    }

    private void sendPageViewAnalytics() {
        AnalyticsMailHelper.sendGoogleAnalyticsPV(-2001);
        String screenEvent = AnalyticsUtils.parseScreenIdToScreenEvent(-2001, true);
        AnalyticsTagManager.sendPageView(this, new AnalyticsEvent(screenEvent));
    }

    private void getExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras every mail field stays null.
        if (extras == null)
            return;

        mComposeType = extras.getString("mail_type");
        String action = intent.getAction();
        // Share intents take subject and body from extras and attachments from clip data, then
        // return before the mail ids are read, so mMailObject stays null on this path.
        if (action != null && (action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_SEND_MULTIPLE))) {
            mSubject = extras.getString("mail_subject");
            mBody = extras.getString("mail_body");
            handleAttachmentsFromShareIntent(intent);
            return;
        }

        mMailSwid = extras.getString("mail_swid");
        mMailId = extras.getString("mail_id");
        mMailFolderId = extras.getInt("mail_folder_id");
        mMailToAddress = extras.getString("mail_to_address");
        mMailEntity = extras.getParcelable("mail_sender");

        // The full mail object is handed over through the holder singleton and cleared right after
        // it is read.
        mMailObject = MailObjectHolder.getInstance().getMailObject();
        MailObjectHolder.getInstance().clearMailObject();

        // The sender entity's swid replaces the "mail_swid" extra, and its subject wins over the
        // mail object's subject.
        if (mMailEntity != null) {
            mMailSwid = mMailEntity.getSwid();
            mSubject = mMailEntity.getSubject();
        } else if (mMailObject != null) {
            mSubject = mMailObject.getSubject();
        }
    }

    private void initAttachmentsViews() {
        // The attachment list sits at the bottom, so tapping the summary scrolls there.
        mAttachmentsDetails.setOnClickListener(view -> mScrollView.fullScroll(View.FOCUS_DOWN));
    }

    private void setupToolBar() {
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationContentDescription(R.string.cd_back);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the custom title TextView inside the toolbar shows
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each compose type picks the editor page and prefills the fields; reply_all shares the
        // reply path, and any unmatched type gets a blank new mail.
        switch (mComposeType) {
            case "reply":
            case "reply_all":
                setReplayValues();
                break;

            case "forward":
                setDefaultFocus();
                String forwardTitle = getString(R.string.send_to);
                mWebView.setForwardWebView(mMailId);
                // For example, subject "Hello" becomes "FWD: Hello".
                mSubjectView.setText(String.format("FWD: %s", mSubject));
                title.setText(forwardTitle);
                setMailAttachments();
                break;

            case "share":
                setDefaultFocus();
                String shareTitle = getString(R.string.compose_share_title);
                title.setText(shareTitle);
                mSubjectView.setText(mSubject);
                mWebView.setNewMailWebView();
                break;

            case "draft":
                setDefaultFocus();
                mToView.setToAddress(mMailObject);
                mCcView.setCCAddress(mMailObject);
                mBccView.setBCCAddress(mMailObject);
                mSubjectView.setText(mSubject);
                mWebView.setDraftWebView(mMailSwid);
                // Later draft saves and the final send carry the draft's swid through setSwid.
                mSendMailSwid = mMailSwid;
                setMailAttachments();
                break;

            default:
                setDefaultFocus();
                String composeTitle = getString(R.string.compose_title);
                title.setText(composeTitle);
                mWebView.setNewMailWebView();
                break;
        }
    }

    private void initExpendView() {
        // The CC field's expand button reveals the BCC field, and the BCC field's own button
        // collapses it.
        ImageView expendBtn = mCcView.getExpendBtn();
        ImageView bccExpendBtn = mBccView.getExpendBtn();

        expendBtn.setOnClickListener(view -> {
            // Animating to 0 slides the BCC field into place; the fade, the visibility change and
            // the arrow rotation start with the animation.
            ObjectAnimator animation = ObjectAnimator.ofFloat(mBccView, "translationY", 0f);
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mBccView.startAnimation(getFadeAnimation(0, 1));
                    mBccView.setVisibility(View.VISIBLE);
                    bccExpendBtn.startAnimation(getRotationAnimation(0, 180));
                    bccExpendBtn.setContentDescription(getString(R.string.cd_hide_bcc));
                    // The CC expand button is hidden while BCC is open, so only the BCC button can
                    // collapse it.
                    mCcView.hideExpendBtn();
                }

                @Override
                public void onAnimationEnd(Animator animator) { }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            });

            animation.setDuration(ANIMATION_DURATION).start();
        });

        bccExpendBtn.setOnClickListener(view -> {
            // Slides the field up by its own height while it fades out; GONE is set only at the
            // end so the fade stays visible.
            ObjectAnimator animation = ObjectAnimator.ofFloat(mBccView, "translationY", -mBccView.getHeight());
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mBccView.startAnimation(getFadeAnimation(1, 0));
                    bccExpendBtn.startAnimation(getRotationAnimation(180, 0));
                    bccExpendBtn.setContentDescription(getString(R.string.cd_show_bcc));
                    mCcView.showExpendBtn();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mBccView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            });

            animation.setDuration(ANIMATION_DURATION).start();
        });
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Shared text is injected only after the page loads. The signature is added for
                // every type except draft, and a null type skips both steps.
                if (mComposeType != null && mComposeType.equals("share")) {
                    mWebView.setComposeContent(mBody);
                }
                if (mComposeType != null && !mComposeType.equals("draft")) {
                    mWebView.setUserSignature();
                }

                // hideLoader acts only while the WebView is not yet shown, so this and the page's
                // remove-loader signal together reveal it once.
                hideLoader();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page signals by navigating to custom URLs; returning true cancels that
                // navigation.
                if (url.equals(REMOVE_LOADER_SCHEME)) {
                    hideLoader();
                    return true;
                } else if (url.equals(PAGE_RESIZE) || url.equals(PAGE_FOCUS)) {
                    // Resize and focus signals ask the page for its height; the answer comes back
                    // as a WEB_HEIGHT console message.
                    mWebView.getHtmlHeight();
                    return true;
                } else if (url.startsWith("http")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } catch (RuntimeException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    return true;
                } else if (url.contains("wallamailwebview") || super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }

                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                // The page reports its content and height through prefixed console messages
                if (msg.message().startsWith("WEB_CONTENT")) {
                    // substring(11) drops the 11-character "WEB_CONTENT" prefix; sendMail reads
                    // htmlMeta right away, before a height message can overwrite it.
                    htmlMeta = msg.message().substring(11);
                    sendMail();
                    return true;
                } else if (msg.message().startsWith("WEB_HEIGHT")) {
                    htmlMeta = msg.message().substring(10);
                    // The height is in dp. For example, a payload "300" with the WebView at y =
                    // 200 px scrolls to 200 + dpToPx(230), which keeps the caret area in view.
                    int scrollTo = (int) mWebView.getY() + GeneralUtils.dpToPx(Integer.valueOf(htmlMeta) - 70);
                    mScrollView.smoothScrollTo(0, scrollTo);
                    return true;
                }

                return false;
            }
        });
    }

    private void setComposeOptionBar() {
        // A separate SnackbarManager drives the bottom option bar with its own callback.
        SnackbarManager snackbarManager = new SnackbarManager();
        snackbarManager.setCallback(new SnackbarManager.Callback() {
            @Override
            public void onSend() {
                // Each action checks connectivity first and shows the connection dialog when
                // offline.
                if (GeneralUtils.isNetworkAvail(ComposeActivity.this)) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper
                            .buildLabelName("compose", "down_menu", "send"));

                    EventBus.getDefault().post(new AnalyticsEvent("new_message_compose_clicks", "send"));
                    if (mIsDraft) {
                        // A draft save is in flight; the send runs once its response arrives.
                        mSendPending = true;
                    } else {
                        // With no draft request in flight, the send starts at once by asking the
                        // page for its content.
                        getMailHtmlContent();
                    }
                } else {
                    Helpers.showConnectionDialog(ComposeActivity.this);
                }
            }

            @Override
            public void onDraft() {
                if (GeneralUtils.isNetworkAvail(ComposeActivity.this)) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper
                            .buildLabelName("compose", "down_menu", "save_to_drafts"));

                    EventBus.getDefault().post(new AnalyticsEvent("new_message_compose_clicks", "draft"));
                    // Resetting isFromHandler lets the draft-saved snackbar show for this manual
                    // save; saveDraft itself does nothing if a save is already in flight.
                    saveDraft();
                    isFromHandler = false;
                } else {
                    Helpers.showConnectionDialog(ComposeActivity.this);
                }
            }

            @Override
            public void onAddAttachment() {
                if (GeneralUtils.isNetworkAvail(ComposeActivity.this)) {
                    AnalyticsMailHelper.sendGoogleAnalyticsEvent("click", AnalyticsMailHelper
                            .buildLabelName("compose", "down_menu", "attach_files"));

                    EventBus.getDefault().post(new AnalyticsEvent("new_message_compose_clicks", "attach"));
                    // The picker opens only after storage permission is granted.
                    startFileChooserIntent(FILE_RECEIVE_CODE);
                } else {
                    Helpers.showConnectionDialog(ComposeActivity.this);
                }
            }

            @Override
            public void onOpenScheme(DynamicBtnObj btn) {
                // Buttons with no scheme, or only whitespace, are ignored; otherwise the scheme
                // string runs as JavaScript in the editor.
                if (btn == null)
                    return;

                String scheme = btn.getScheme();
                if (scheme == null || scheme.trim().isEmpty())
                    return;

                mWebView.executeJavaScript(scheme);
            }
        });

        mCurrentSnackBar = findViewById(R.id.compose_activity_snackbar);
        // The option bar is bound to the three recipient fields.
        snackbarManager.showComposeMailOptionBar(this, mCurrentSnackBar, mToView, mCcView, mBccView);
    }

    /**
     * Stops the service upload, marks the item cancelled and refreshes the summary. When no items
     * remain, the total is reset to 0 instead of being subtracted; otherwise the attachment's size
     * is subtracted if the adapter still returns it.
     */
    @Override
    public void cancelUpload(String uploadId) {
        UploadService.stopUpload(uploadId);
        mAdapter.onCancelledLoading(uploadId);
        updateAttachmentsDetailsView();

        if (mAdapter.getItemCount() == 0) {
            mTotalAttachmentsSize = 0;
            return;
        }

        MailObject.AttachmentsEntity attachment = mAdapter.getAttachment(uploadId);
        if (attachment != null) {
            decreaseFileSize(attachment.getSize());
        }
    }

    @Override
    public void scrollToBottom() {
        // Posted so the scroll runs after the list's pending layout; the target is the last
        // position, and any exception is ignored.
        attachmentsList.post(() -> {
            try {
                attachmentsList.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            } catch (Exception ignore) { }
        });
    }

    private void setDefaultFocus() {
        ((TextView) mToView.findViewById(R.id.searchView)).requestFocus();
    }

    private void setReplayValues() {
        // The user's own address is added by default; folder id -1002 turns this off.
        mToView.setAddUserAddress(true);
        if (mMailFolderId == -1002) {
            mToView.setAddUserAddress(false);
        }

        // For reply_all, the original To and CC addresses both go into the To field before the
        // sender is added.
        if (mComposeType.equals("reply_all")) {
            mToView.setToAddress(mMailObject);
            mToView.setCCAddress(mMailObject);
        }

        mToView.setSenderAddress(mMailEntity);
        mToView.setSenderAddress(mMailObject);

        // For example, "Hello" becomes "RE: Hello".
        mSubjectView.setText(String.format("RE: %s", mSubject));

        String replyTitle = getString(R.string.compose_reply_title);
        mWebView.setReplayWebView(mMailId);
        title.setText(replyTitle);
    }

    private void setMailAttachments() {
        // Existing attachments of a forwarded mail or draft are listed and their sizes summed; the
        // progress bar is hidden because nothing is uploading.
        if (mMailObject != null && !mMailObject.getAttachments().isEmpty()) {
            initAttachmentList();
            mAdapter.addAttachmentsList(mMailObject.getAttachments());
            for (MailObject.AttachmentsEntity attachment : mMailObject.getAttachments()) {
                increaseFileSize(attachment.getSize());
            }
            updateAttachmentsDetailsView();
            mAttachmentsDetails.hideProgressBar();
        }
    }

    private RotateAnimation getRotationAnimation(float from, float to) {
        // The arrow pivots on its centre, and fillAfter keeps it at the final angle after the
        // animation.
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setFillAfter(true);
        animation.setDuration(ANIMATION_DURATION);

        return animation;
    }

    /**
     * There is no fillAfter here, so the final state comes from the BCC field's visibility.
     */
    private Animation getFadeAnimation(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    // ----------------------------------------------- Attachments methods ------------------------------------------------------

    /**
     * This method handles action send and action send multiple intents.
     * This method extracts all the attachments from the intent
     * and sends each attachment to the upload manager.
     */
    private void handleAttachmentsFromShareIntent(Intent intent) {
        if (intent == null)
            return;

        ClipData clipData = intent.getClipData();
        // Without clip items there is nothing to attach.
        if (clipData == null || clipData.getItemCount() == 0)
            return;

        // Every clip item's URI is uploaded only after storage permission is granted; a denial
        // shows the explanation dialog.
        requestStoragePermission(new PermissionManagerActivity.onPermissionRequest() {
            @Override
            public void Granted() {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    mUploadManager.uploadUri(ComposeActivity.this, clipData.getItemAt(i).getUri());
                }
            }

            @Override
            public void Denied() {
                showExplainDialog(null);
            }
        }, REQ_MANAGE_STORAGE_HANDLE_ATTACHMENTS);

    }
    // ------------------------------------------- End Attachments methods ------------------------------------------------------

    private void hideLoader() {
        // The first call swaps the spinner for the WebView; once the WebView is shown, later calls
        // do nothing.
        if (!mWebView.isShown()) {
            mLoader.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkFieldsFail() {
        // Fails if any of the three fields reports a bad contact.
        return !mToView.isContactsOk() || !mBccView.isContactsOk() || !mCcView.isContactsOk();
    }

    private String buildBadContactMessage() {
        // Collects bad contacts from all three fields into one comma-separated string for the
        // error dialog.
        BadTokenList<Object> l = new BadTokenList<>();

        l.addAll(mToView.getAllBadContacts());
        l.addAll(mCcView.getAllBadContacts());
        l.addAll(mBccView.getAllBadContacts());

        return l.toString();
    }

    /**
     * Gate for both send and draft. A draft skips all checks. A send is checked in this order:
     * uploads still running, bad addresses, then empty subject, where confirming the dialog
     * continues. Content always arrives later through the WEB_CONTENT console message.
     */
    private void getMailHtmlContent() {
        String subject = mSubjectView.getText().toString();
        BaseDialog dialog = mDialogFactory.getType("dialog_ok_cancel");

        if (mIsDraft) {
            mWebView.getComposeContent();
            return;
        }

        if (isUploadInProgress()) {
            showShortErrorSnackbar(R.string.upload_in_progress);
        } else if (checkFieldsFail()) {
            dialog.showDialogWithDefaultAnimationWithoutCallback(
                    String.format(getString(R.string.bad_address),
                            buildBadContactMessage()));
        } else if (Helpers.isEmpty(subject)) {
            dialog.showDialogWithDefaultAnimation(
                    getString(R.string.empty_subject_compose),
                    (di, which) -> mWebView.getComposeContent());
        } else {
            mWebView.getComposeContent();
        }
    }

    private boolean isUploadInProgress() {
        // False when no attachment was ever added.
        return mAdapter != null && mAdapter.isUploadInProgress();
    }

    /**
     * Does nothing while a draft request is in flight. mDraftSaved becomes true before the request
     * and stays true even if the request fails.
     */
    private void saveDraft() {
        if (!mIsDraft) {
            mDraftSaved = true;
            mIsDraft = true;
            getMailHtmlContent();
        }
    }

    /**
     * Reached from the console handler for both drafts and sends; mIsDraft decides which. A send
     * first finishes pending address input and shows the blocking dialog.
     */
    private void sendMail() {
        if (!mIsDraft) {
            checkCompletion();
            showLoader();
        }

        // The type is rewritten in place, so later requests and getComposeApi see the new value.
        // For example, the first autosave of a draft turns "draft" into "new", and its swid still
        // travels through mSendMailSwid.
        switch (mComposeType) {
            case "reply_all":
                mComposeType = "reply";
                break;

            case "draft":
                mComposeType = "new";
                break;
        }

        getComposeApi().sendMail(mComposeType, getSubject(), htmlMeta, mIsDraft);
    }

    private void showLoader() {
        // The flag is cleared by the dismiss listener; until then back is blocked, and the dialog
        // cannot be cancelled.
        mIsLoaderShow = true;
        mSendMailLoader = ProgressDialog.show(this, "", getString(R.string.sending_mail), true);
        mSendMailLoader.setCancelable(false);
        mSendMailLoader.setCanceledOnTouchOutside(false);
        mSendMailLoader.setOnDismissListener(dialogInterface -> mIsLoaderShow = false);
        mSendMailLoader.show();
    }

    private void checkCompletion() {
        mToView.performCompletion();
        mCcView.performCompletion();
        mBccView.performCompletion();
    }

    private void startFileChooserIntent(final int type) {
        requestStoragePermission(new PermissionManagerActivity.onPermissionRequest() {
            @Override
            public void Granted() {
                mUploadManager.pickFile(ComposeActivity.this, REQ_PICK_FILE);
            }

            @Override
            public void Denied() {
                showExplainDialog(null);
            }
        }, REQ_MANAGE_STORAGE_PICK_FILE);
    }

    private String getSubject() {
        // A whitespace-only subject is sent as ""; any other subject is sent untrimmed, so "  Hi "
        // stays "  Hi ".
        if (mSubjectView == null || mSubjectView.getText().toString().trim().isEmpty()) {
            return "";
        }

        return mSubjectView.getText().toString();
    }

    private PostComposeApi getComposeApi() {
        // A swid in the response is kept, so later saves and the send refer to the same server
        // mail. A draft response clears mIsDraft, shows the snackbar and runs any deferred send. A
        // send response dismisses the dialog, returns the intent with "result_mail_send" and
        // finishes. A JSONException is ignored.
        PostComposeApi composeApi = new PostComposeApi(this, response -> {
            try {
                if (response.has(MAIL_SWID)) {
                    mSendMailSwid = response.getString(MAIL_SWID);
                }
                if (mIsDraft) {
                    mIsDraft = false;
                    showDraftSavedSnackbar();
                    if (mSendPending) {
                        mSendPending = false;
                        getMailHtmlContent();
                    }
                } else {
                    if (mSendMailLoader != null) {
                        mSendMailLoader.dismiss();
                    }
                    Intent intent = getIntent();
                    intent.putExtra("result_mail_send", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            } catch (JSONException ignore) { }
        }, error -> {
            // Both flags are cleared so a later save or send can start again.
            mIsDraft = false;
            mSendPending = false;
            if (mSendMailLoader != null) {
                mSendMailLoader.dismiss();
            }
            new DialogFactory(this).getType("dialog_ok")
                    .showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));
        });

        // Set for drafts opened from the list and after any response that returned a swid.
        if (mSendMailSwid != null) {
            composeApi.setSwid(mSendMailSwid);
        }

        // A correlation id is sent only for reply or forward with a known swid; reply_all has
        // already been rewritten to reply by sendMail.
        if (mMailSwid != null && (mComposeType.equals("reply")
                || mComposeType.equals("forward"))) {
            composeApi.setCorrelationId(mMailSwid);
        }

        // Attachments are included only when none is still uploading, so a draft saved during an
        // upload carries none.
        if (mAdapter != null && !mAdapter.isUploadInProgress()) {
            composeApi.setAttachments(mAdapter.getAttachments());
        }

        // Each request reads the current recipients from the three fields.
        composeApi.setToContacts(mToView.getContacts());
        composeApi.setCcContacts(mCcView.getContacts());
        composeApi.setBccContacts(mBccView.getContacts());

        return composeApi;
    }

    /**
     * handleContactSelectResult passes picker results only to this listener.
     */
    public void setContactsSelectedListener(OnContactsSelectedListener listener) {
        mContactsListener = listener;
    }

    @Override
    public void onAttachmentSelected(int pos) {
    }

    private void increaseFileSize(double fileSize) {
        mTotalAttachmentsSize += fileSize;
    }

    private void decreaseFileSize(double fileSize) {
        mTotalAttachmentsSize -= fileSize;
    }

    /**
     * Creates the adapter once. The horizontal layout uses reverseLayout, and the list becomes
     * visible only with the first attachment.
     */
    private void initAttachmentList() {
        if (mAdapter == null) {
            mAdapter = new AttachmentAdapter(this);
            if (attachmentsList != null) {
                LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
                attachmentsList.setLayoutManager(llm);
                attachmentsList.setHasFixedSize(true);
                attachmentsList.setItemAnimator(new DefaultItemAnimator());
                attachmentsList.setAdapter(mAdapter);
                attachmentsList.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateAttachmentsDetailsView() {
        // Shows item count, failed count and the running size total.
        mAttachmentsDetails.setDetails(mAdapter.getItemCount(), mAdapter.getErrorSize(), mTotalAttachmentsSize);
    }
    // ---------------------------------------- END Attachments ---------------------------------

    private void setDownloadFileDialog(String fileName) {
        // The dialog is built once and reused; each call only updates the file name and shows it.
        if (mDownloadFileDialog == null) {
            mDownloadFileDialog = new Dialog(this);
            mDownloadFileDialog.setContentView(R.layout.download_file_dialog);
            mDownloadFileDialog.setCanceledOnTouchOutside(false);
            mDownloadFileDialog.setCancelable(false);
        }
        TextView fileNameView = mDownloadFileDialog.findViewById(R.id.download_file_name);
        fileNameView.setText(fileName);
        mDownloadFileDialog.show();
    }

    private final Runnable mSaveDraftTask = new Runnable() {
        @Override
        public void run() {
            try {
                saveDraft();
            } finally {
                // Reposting in finally keeps the chain alive every 60 seconds even if a save
                // throws, until onPause removes it. Autosaves leave isFromHandler as it is.
                mDraftHandler.postDelayed(this, mDraftDelay);
            }
        }
    };

    private void showShortErrorSnackbar(int message) {
        // The dismiss callback only calls the superclass.
        mSnackBarManager.showErrorSnackbar(this, mScrollView, message).setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
            }
        });
    }

    private void showErrorSnackbarWithDelay(int message, int delay) {
        // Shows the same error snackbar as showShortErrorSnackbar.
        mSnackBarManager.showErrorSnackbar(this, mScrollView, message).setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
            }
        });
    }

    private void showDraftSavedSnackbar() {
        // isFromHandler becomes true when the first draft snackbar is dismissed, so later
        // autosaves stay silent until a manual save resets it.
        if (isFromHandler)
            return;

        mSnackBarManager.showDraftSnackbar(this, mScrollView).setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                isFromHandler = true;
            }
        });
    }

    private void checkIfMailSaved() {
        // When a draft was saved and an upload is running, confirming stops all uploads, saves
        // again and closes without a refresh result. When no upload is running, the screen closes
        // with RESULT_OK. When no draft was ever saved, the user must confirm discarding the mail.
        if (mDraftSaved) {
            if (mAdapter != null && mAdapter.isUploadInProgress()) {
                mDialogFactory.getType("dialog_ok_cancel").
                        showDialogWithDefaultAnimation(getString(R.string.fileupload_in_progress),
                                (di, which) -> {
                                    EventBus.getDefault().post(new AnalyticsEvent("unsaved_message", "confirm"));
                                    UploadService.stopAllUploads();
                                    saveDraft();
                                    closeKeyboard();
                                    finishActivity(false);
                                },
                                (dialog, which) -> EventBus.getDefault().post(new AnalyticsEvent("unsaved_message", "cancel")));
            } else {
                closeKeyboard();
                finishActivity(true);
            }
        } else {
            mDialogFactory.getType("dialog_ok_cancel")
                    .showDialogWithDefaultAnimation(
                            getString(R.string.not_saved_message),
                            (dialog, which) -> {
                                EventBus.getDefault().post(new AnalyticsEvent("unsaved_message", "confirm"));
                                closeKeyboard();
                                finishActivity(false);
                            },
                            (dialog, which) -> EventBus.getDefault().post(new AnalyticsEvent("unsaved_message", "cancel")));
        }
    }

    private void closeKeyboard() {
        ((TextView) mToView.findViewById(R.id.searchView)).clearFocus();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void finishActivity(boolean needRefresh) {
        if (needRefresh) {
            // Without a refresh, any result set earlier is kept.
            setResult(RESULT_OK, null);
        }
        finish();
    }

    /**
     * Joins the elements with ", " and no trailing separator; for example [x@, y] gives "x@, y",
     * and an empty list gives "".
     */
    private class BadTokenList<T extends Object> extends ArrayList<T> {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (this.size() > 0) {
                for (Iterator<T> it = iterator(); it.hasNext(); ) {
                    sb.append(it.next());
                    if (it.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            return sb.toString();
        }
    }

    // --------------------------------------------------- Contacts select ---------------------------------

    private void handleContactSelectResult(int requestCode, int resultCode, Intent data) {
        // With no listener or no data, the result goes to the superclass.
        if (mContactsListener == null || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                ArrayList<ContactsObject.ContactsEntity> returnList = new ArrayList<>();
                // requireNonNull throws if the list is missing. Each item is either a contact or a
                // group; a group becomes a contact with the group's id and name, so id 7 and name
                // "Team" give an entity with id "7" and first name "Team".
                for (Object obj : Objects.requireNonNull(data.getExtras().getParcelableArrayList(CONTACTS_LIST))) {
                    if (obj instanceof ContactsObject.ContactsEntity) {
                        returnList.add((ContactsObject.ContactsEntity) obj);
                    } else {
                        ContactsGroupObject.ContactGroupsEntity group = (ContactsGroupObject.ContactGroupsEntity) obj;
                        ContactsObject.ContactsEntity e = new ContactsObject.ContactsEntity();
                        e.setId(String.valueOf(group.getId()));
                        e.setFirstName(group.getName());
                        returnList.add(e);
                    }
                }
                mContactsListener.onContactSelected(returnList);
            }
        }
    }

    // ---------------------------------------------------- Event bus ---------------------------------
    @Subscribe
    public void onEvent(AnalyticsEvent event) {
        // Every AnalyticsEvent on the bus, including those this screen posts, is stamped with
        // screen id -2001 before it is sent.
        event.withDefaultParams(Integer.valueOf(-2001));
        AnalyticsTagManager.sendEvent(this, event);
    }
}
