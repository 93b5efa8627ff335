/*
 * Shows one email: it fetches the full message for a selected list entry, fills the subject,
 * details, attachment and WebView body views, and handles links clicked in the body. setMail
 * starts the fetch, and initMailView fills the views either from the fetch callback or from
 * onCreateView when the mail arrived first. An attachment tap passes through a storage-permission
 * check, keyed by the attachment's position, and then either opens an existing copy in Downloads
 * or queues a DownloadManager request that carries the WebView's cookies. The fragment can also
 * dim its whole view with a color overlay and touch-swallowing listeners, and undim it again.
 */
package com.solledex.mail.ui.fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.api.DataManager;
import com.solledex.mail.interfaces.ReadMailWebInterface;
import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.ui.adapters.AttachmentAdapter;
import com.solledex.mail.ui.screens.BaseMailsActivity;
import com.solledex.mail.ui.screens.ComposeActivity;
import com.solledex.mail.ui.screens.MailsListActivity;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;
import com.solledex.mail.ui.widgets.dialogs.types.DialogNoAppCompatible;
import com.solledex.mail.ui.widgets.dialogs.types.DialogOK;
import com.solledex.mail.ui.widgets.read_mail.AttachmentsTitleView;
import com.solledex.mail.ui.widgets.read_mail.DetailsView;
import com.solledex.mail.ui.widgets.read_mail.RMWebView;
import com.solledex.mail.ui.widgets.read_mail.SubjectView;
import com.solledex.mail.ui.widgets.snackbar.DraftSnackbar;
import com.solledex.mail.ui.widgets.snackbar.ReadMailSnackbar;
import com.solledex.mail.ui.widgets.snackbar.WallaSnackbar;
import com.solledex.mail.utils.AnalyticsMailHelper;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.WallaMailSettings;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Holds the views and both forms of the current mail: the list entry and the fetched message. It
 * is the AttachmentAdapter's listener, so attachment taps arrive at onAttachmentSelected with the
 * tapped position.
 */
public class ReadMailFragment extends Fragment implements AttachmentAdapter.OnAttachmentSelected {

    //Views
    private FrameLayout mRootView;
    private SubjectView mSubjectView;
    private DetailsView mDetailsView;
    private AttachmentsTitleView mAttachmentsTitle;
    private RMWebView mWebView;
    private RecyclerView mAttachmentsList;
    private ScrollView mScrollView;
    private ProgressBar mProgressBar;
    /**
     * A view inside the layout that the draft and read snackbars are built on; setNoEmailsLayout
     * dismisses it.
     */
    private WallaSnackbar mCurrentSnackBar;

    //Data
    private AttachmentAdapter mAttachmentAdapter;
    /**
     * The full message returned by DataManager.getSingleMail; subject, body and attachments are
     * read from it. It is null until a fetch returns a mail.
     */
    private MailObject mReceivedMail;
    /**
     * The selected list entry. It supplies the id used for fetching and downloading, the flagged
     * state and the icon, and it is replaced even when offline.
     */
    private MailListObject.EmailsEntity mMail;
    /**
     * Set in onAttach and cleared in onDetach, so the permission checks and requests see null
     * while the fragment is detached.
     */
    private BaseMailsActivity mParentActivity;

    /**
     * Matched with contains on the decoded URL; a page that navigates to it signals that the
     * loader can be hidden, and that navigation is swallowed.
     */
    private final String REMOVE_LOADER_SCHEME = "wallamailwebview://remove";
    private final String MAIL_TO_SCHEME = "mailto:";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is reused between calls; onDestroyView clears it, so a fresh tree is
        // inflated only after the previous one is torn down.
        if (mRootView != null) return mRootView;
        mRootView = (FrameLayout) inflater.inflate(R.layout.read_mail_fragment, container, false);
        mScrollView = mRootView.findViewById(R.id.read_mail_scroll_view);
        mSubjectView = mRootView.findViewById(R.id.read_mail_subject_root_view);
        mDetailsView = mRootView.findViewById(R.id.read_mail_details_root_view);
        mAttachmentsTitle = mRootView.findViewById(R.id.read_mail_attachments_root_view);
        mWebView = mRootView.findViewById(R.id.read_mail_web_view);
        mAttachmentsList = mRootView.findViewById(R.id.read_mail_attachments_list);
        mProgressBar = mRootView.findViewById(R.id.progress_wheel);
        mCurrentSnackBar = mRootView.findViewById(R.id.read_mail_fragment_snackbar);
        // Covers the order where the fetch started in setMail finished before the views existed.
        if (mReceivedMail != null) initMailView();

        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseMailsActivity.
        mParentActivity = (BaseMailsActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mParentActivity = null;
    }

    @Override
    public void onDestroyView() {
        try {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            if (mWebView.getChildCount() > 0) {
                mWebView.removeAllViews();
                mWebView.destroy();
            } else if (mWebView != null) {
                mWebView.destroy();
            }
        } catch (Exception e) {
            // A failure during teardown is only recorded; the finally block still clears mRootView
            // and calls super.
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            mRootView = null;
            super.onDestroyView();
        }
    }

    public void setMail(MailListObject.EmailsEntity mail, Context context) {
        mMail = mail;
        // Offline there is no fetch, a connection dialog appears and the spinner is hidden; mMail
        // has already changed, so getCurrentSelectedMail reports the new selection.
        if (GeneralUtils.isNetworkAvail(context)) {
            if (mMail != null) {
                // The callback replaces mReceivedMail; a null result leaves the views as they were
                // and shows no error.
                DataManager.getInstance(context).getSingleMail(mMail.getId(), mail1 -> {
                    mReceivedMail = mail1;
                    if (mReceivedMail != null) {
                        initMailView();
                    }
                });
            }
        } else {
            Helpers.showConnectionDialog(getActivity());
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);
        }
    }

    public MailListObject.EmailsEntity getCurrentSelectedMail() {
        return mMail;
    }

    public void setNoEmailsLayout() {
        // Needs the views from onCreateView.
        mProgressBar.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        mCurrentSnackBar.dismiss();
    }

    public MailObject getReceivedMail() {
        return mReceivedMail;
    }

    public void initMailView() {
        // Reached only through a direct call, because setMail's callback calls this only with a
        // fetched mail.
        if (mReceivedMail == null) {
            showGeneralError();
        } else {
            // Subject, flag and details need the list entry; without it, only the body and
            // attachments are filled.
            if (mMail != null) {
                mSubjectView.setMailSubject(mReceivedMail.getSubject(), mMail.isIs_flagged());
                mDetailsView.setMailDetails(mReceivedMail, mMail.getIcon());
            }
            if (!mReceivedMail.getAttachments().isEmpty()) {
                mAttachmentsTitle.setAttachmentTitle(mReceivedMail);
                // FOCUS_DOWN scrolls the ScrollView all the way to its bottom.
                mAttachmentsTitle.setOnClickListener(view -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
                mAttachmentsTitle.setVisibility(View.VISIBLE);
            } else {
                mAttachmentsTitle.setVisibility(View.GONE);
            }

            mWebView.setReadWebView(mReceivedMail);
            // A new client is set each time a mail is shown. Returning true from the overrides
            // keeps the WebView from loading the URL; returning false lets it load.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return processUrlLoading(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Both overloads go through processUrlLoading; this one does so only when
                    // SDK_INT is at least LOLLIPOP and otherwise uses the default handling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return processUrlLoading(request.getUrl().toString());
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // hideLoader may already have run for the remove-loader URL; its isShown guard
                    // turns this second call into a no-op.
                    hideLoader();
                    showSnackBarForTabletAgent();
                }
            });
            // Exposes the bridge to the page's scripts under the name ReadMailWebInterface, with
            // showLogoutMessage as its callback.
            mWebView.addJavascriptInterface(new ReadMailWebInterface(this::showLogoutMessage), "ReadMailWebInterface");

            if (!mReceivedMail.getAttachments().isEmpty()) {
                // The adapter is created once and then refilled, so the RecyclerView keeps the
                // same adapter across mails.
                if (mAttachmentAdapter == null) {
                    mAttachmentAdapter = new AttachmentAdapter(mReceivedMail.getAttachments(), this);
                } else {
                    mAttachmentAdapter.updateAttachments(mReceivedMail.getAttachments());
                }
                // A horizontal list with reverseLayout set to true, so items are laid out starting
                // from the opposite end of the row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
                mAttachmentsList.setLayoutManager(layoutManager);
                mAttachmentsList.setAdapter(mAttachmentAdapter);
                mAttachmentsList.setVisibility(View.VISIBLE);
            } else {
                mAttachmentsList.setVisibility(View.GONE);
            }
        }
    }

    private void showLogoutMessage() {
        // Returns when detached, since both the dialog and logOut need an activity.
        if (getActivity() == null) return;
        String message = getResources().getString(R.string.error_logout);
        new DialogFactory(getActivity())
                .getType("dialog_ok_cancel")
                .showDialogWithDefaultAnimation(message, (dialog, which) -> Helpers.logOut(getActivity()));
    }

    private void showSnackBarForTabletAgent() {
        // Acts only for tablet agents hosted by a MailsListActivity; the current folder id picks
        // the draft or the read snackbar.
        if (mParentActivity.isTabletAgent()) {
            if (mParentActivity instanceof MailsListActivity) {
                MailsListActivity mailsListActivity = (MailsListActivity) mParentActivity;
                // -1003 is the drafts folder
                if (mParentActivity.mCurrentFolderId == -1003) {
                    new DraftSnackbar(mCurrentSnackBar, mailsListActivity).show();
                } else {
                    new ReadMailSnackbar(mCurrentSnackBar, mailsListActivity).show();
                }
            }
        }
    }

    private void showGeneralError() {
        if (getActivity() != null) {
            new DialogFactory(getActivity())
                    .getType("dialog_ok")
                    .showDialogWithDefaultAnimationWithoutCallback(getString(R.string.general_error_message));
        }
    }

    /**
     * Decodes the clicked URL and routes it. The remove-loader URL hides the loader, a mailto
     * opens compose, and anything else goes to an ACTION_VIEW intent. Returns true when the URL
     * was handled here, and false to let the WebView load it, which includes a failed decode and
     * no app accepting the intent.
     */
    private boolean processUrlLoading(String decodedURL) {
        if (decodedURL == null) return false;
        try {
            String url = decodedURL;
            // URLDecoder throws IllegalArgumentException on a bare '%' and turns '+' into a space;
            // running fixHexCharacters first lets both survive the decode.
            decodedURL = URLDecoder.decode(fixHexCharacters(url), StandardCharsets.UTF_8.name());
            if (decodedURL == null) return false;

            // The remove-loader check runs first, so a URL that contains both markers only hides
            // the loader.
            if (decodedURL.contains(REMOVE_LOADER_SCHEME)) {
                hideLoader();
                return true;

            } else if (decodedURL.contains(MAIL_TO_SCHEME)) {
                startComposeActivity(decodedURL);
                return true;

            } else {
                try {
                    // Uses the original url, not the decoded one, so the target app gets the
                    // escapes exactly as clicked.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (RuntimeException ignored) {
                }
                // ActivityNotFoundException is a RuntimeException, so when no app takes the intent
                // the WebView loads the URL itself.
                return false;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    // Escapes stray '%' and '+' characters before decoding the url
    private String fixHexCharacters(String preUrl) {
        String url = preUrl;
        try {
            // Example: "a%zz+b%41" becomes "a%25zz%2Bb%41", which decodes to "a%zz+bA"; "%41" is
            // left alone because two hex digits follow it.
            url = preUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            url = url.replaceAll("\\+", "%2B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void startComposeActivity(String decodedURL) {
        String mail_to = decodedURL.substring(decodedURL.indexOf(MAIL_TO_SCHEME) + MAIL_TO_SCHEME.length());
        Intent intent = new Intent(getActivity(), ComposeActivity.class);
        intent.putExtra("mail_to_address", mail_to);
        intent.putExtra("mail_type", "new");
        startActivity(intent);
    }

    private void hideLoader() {
        // After the scroll view is shown, later calls change nothing.
        if (!mScrollView.isShown()) {
            mScrollView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachmentSelected(final int position) {
        AnalyticsMailHelper.sendGoogleAnalyticsEvent("click",
                AnalyticsMailHelper.buildLabelName("read_mail",
                        "attachment",
                        "open"));

        // Below M the download starts at once. From M the grant is checked first, and if it is
        // missing the action waits for onRequestPermissionsResult.
        if (shouldRequestPermission()) {
            Log.d("STORAGE_PERMISSIONS", "Should request storage permissions");
            if (hasStoragePermissions()) {
                Log.d("STORAGE_PERMISSIONS", "Storage permissions granted");
                startDownloadAction(position);
            } else {
                Log.d("STORAGE_PERMISSIONS", "calling requestStoragePermissions()");
                requestStoragePermissions(position);
            }
        } else {
            Log.d("STORAGE_PERMISSIONS", "No need to request storage permissions");
            startDownloadAction(position);
        }
    }

    /**
     * Checks the set that matches the OS level: from 13, the media image and video permissions;
     * from 10 to 12, read only; 9 and below, read and write. With no parent activity it reports
     * false.
     */
    private boolean hasStoragePermissions() {
        if (mParentActivity == null) {
            Log.d("STORAGE_PERMISSIONS", "Parent Activity is NULL");
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d("STORAGE_PERMISSIONS", "Checking permission for android 13+");
            return ContextCompat.checkSelfPermission(mParentActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mParentActivity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;

        } else {
            Log.d("STORAGE_PERMISSIONS", "Checking permission for android 12-");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                return ContextCompat.checkSelfPermission(mParentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mParentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            } else {
                return ContextCompat.checkSelfPermission(mParentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    // The attachment position is used as the permission request code
    private void requestStoragePermissions(final int position) {
        // While detached no request is made, so together with the false result from
        // hasStoragePermissions the tap does nothing.
        if (mParentActivity == null) {
            Log.d("STORAGE_PERMISSIONS", "Parent Activity is NULL");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d("STORAGE_PERMISSIONS", "Requesting permission for android 13+");
            // From 13, the audio media permission is requested along with the image and video
            // ones.
            ActivityCompat.requestPermissions(mParentActivity,
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                    },
                    position);
        } else {
            Log.d("STORAGE_PERMISSIONS", "Requesting permission for android 12-");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                ActivityCompat.requestPermissions(mParentActivity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, position);
            } else {
                ActivityCompat.requestPermissions(mParentActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, position);
            }
        }
    }

    @Override
    public void cancelUpload(String uploadId) {

    }

    @Override
    public void scrollToBottom() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty arrays, which mean the request was interrupted, are ignored. Only the first result
        // decides, and requestCode is read back as the attachment position.
        if (permissions.length > 0 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("STORAGE_PERMISSIONS", "Permissions granted");
                startDownloadAction(requestCode);
            } else {
                Log.d("STORAGE_PERMISSIONS", getString(R.string.no_permission));
                Toast.makeText(getActivity(), getString(R.string.no_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void startDownloadAction(int position) {
        // position indexes mReceivedMail's attachment list, the same list the adapter was given.
        MailObject.AttachmentsEntity attachment = mReceivedMail.getAttachments().get(position);
        // If a copy already exists in Downloads, isFileExists opens it itself; only when none is
        // found is a download queued, and a finished download is not opened here.
        if (!isFileExists(attachment.getFilename(), attachment.getType())) {
            startFileDownload(attachment);
        }
    }

    private boolean isFileExists(String fileName, String mimeType) {
        if (fileName == null) return false;

        try {
            // Applies the same transform startFileDownload uses for the saved name, so the lookup
            // finds what was downloaded: "My File.pdf" becomes "my file.pdf", then
            // "my%20file.pdf", then "my%2520file.pdf", because URLEncoder encodes the '%'.
            fileName = URLEncoder.encode(fileName.toLowerCase().replace(" ", "%20"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File extFile = new File(downloadsDir + "/" + fileName);

        // Refuses names that resolve outside Downloads or to the folder itself. URLEncoder keeps
        // dots, so a name of ".." resolves to the parent and is refused.
        if (!isInsideFolder(downloadsDir, extFile)) return false;

        if (extFile.exists()) {
            openFile(extFile, mimeType);
            return true;
        }
        return false;
    }

    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator stops a sibling such as Downloads2 from passing as a file
            // inside Downloads.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void openFile(File fileToOpen, String mimeType) {
        try {
            Uri fileUri;
            // From M the Uri comes from FileProvider, with the package name plus ".provider" as
            // its authority; below M it is a file Uri built from the path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                File file = new File(fileToOpen.getCanonicalPath());
                fileUri =
                        FileProvider.getUriForFile(getActivity(),
                                getActivity().getApplicationContext()
                                        .getPackageName() + ".provider", file);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    // Prefer the MediaStore uri of the downloaded entry matching the file's name
                    Uri external = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    String[] projection = new String[]{
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DISPLAY_NAME
                    };
                    // The query applies no filter. The loop compares each DISPLAY_NAME with the
                    // file's name and takes the first match, and if nothing matches the
                    // FileProvider Uri stays. try-with-resources closes the cursor after the scan.
                    Cursor query = getActivity().getApplicationContext().getContentResolver().query(external, projection, "", new String[]{}, "");
                    try (Cursor cursor = query) {
                        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                        int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idColumn);
                            String name = cursor.getString(displayNameColumn);
                            if (file.getName().equals(name)) {
                                fileUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL, id);
                                break;
                            }
                        }
                    }
                }
            } else {
                fileUri = Uri.parse(String.format("file:///%s", fileToOpen.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, mimeType);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            // The grant flags let the receiving app read and write the content Uri without holding
            // storage permissions of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);

        } catch (NullPointerException | StringIndexOutOfBoundsException | ArrayIndexOutOfBoundsException | IOException e) {
            // These failures are stored as a custom key, not recorded as an exception, and then
            // the file-not-found dialog is shown.
            FirebaseCrashlytics.getInstance().setCustomKey("ReadMailFragment - openFile", e.getMessage());
            showFileOpenError();
        } catch (ActivityNotFoundException e) {
            // When no app handles the MIME type, the dialog is given the file's absolute path.
            DialogNoAppCompatible dialogNoAppCompatible = (DialogNoAppCompatible) new DialogFactory(getActivity())
                    .getType("dialog_no_compatible_app");
            dialogNoAppCompatible.showDialog(fileToOpen.getAbsolutePath());
        }
    }

    private void showFileOpenError() {
        DialogOK dialog = (DialogOK) new DialogFactory(this.getActivity())
                .getType("dialog_no_compatible_app");

        dialog.showDialog(getString(R.string.file_not_found),
                R.style.DialogAnimationSlideHorizontal, null);
    }

    private void startFileDownload(MailObject.AttachmentsEntity attachment) {
        // Both settings are format strings: the suffix is filled with the mail id and the encoded
        // wid, that result fills the base URL, and rewriteUrl is applied to the whole.
        String baseUrl = WallaMailSettings.getInstance(getActivity()).getSettingString("BaseUrlNewApi");
        String downloadSuffix = WallaMailSettings.getInstance(getActivity()).getSettingString("AttachmentDownloadSuffix");

        String wid;
        try {
            // A null wid makes encode throw NullPointerException, and the download is skipped
            // without any message.
            wid = URLEncoder.encode(attachment.getWid(), "UTF-8");
        } catch (NullPointerException | UnsupportedEncodingException e) {
            return;
        }

        String url = MailManager.getInstance().rewriteUrl(String.format(baseUrl, String.format(downloadSuffix, mMail.getId(), wid)));

        Uri source = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(source);
        request.setDescription("Downloading...");
        request.setTitle(attachment.getFilename());
        // Copies the cookies CookieManager holds for the rewritten origin URL onto the request, so
        // the download carries the same cookies as the WebView.
        String cookie = CookieManager.getInstance()
                .getCookie(MailManager.getInstance().rewriteUrl(WallaMailSettings.getInstance(getActivity()).getSettingString("OriginUrl")));
        request.addRequestHeader("Cookie", cookie);

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            // Without a filename, the current time in milliseconds names the file; with one, the
            // name gets the same encoding that isFileExists looks for.
            String fileName = attachment.getFilename() != null ?
                    URLEncoder.encode(attachment.getFilename().toLowerCase().replace(" ", "%20"), "UTF-8") : String.valueOf(System.currentTimeMillis());

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (NullPointerException | SecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
            // Failures while setting the destination or enqueuing end in a toast, and nothing is
            // retried.
            Toast.makeText(getActivity(), getString(R.string.file_name_error), Toast.LENGTH_LONG).show();
        }
    }

    public void setMailFlagged(boolean isFlagged) {
        // Ignored until onCreateView has created the subject view.
        if (mSubjectView != null)
            mSubjectView.setIsFlagged(isFlagged);
    }

    private boolean shouldRequestPermission() {
        // Runtime permissions exist from Android 6.0 (M); below that, storage access is granted at
        // install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void setDimmedLayout() {
        // Lays a color over the whole tree and swallows its touches; needs the views from
        // onCreateView.
        mRootView.setForeground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent_black_hex_9)));
        disableView(mRootView, false);
    }

    public void removeDimmedLayout() {
        // Removes the overlay. Touches pass again because the listeners now return false, not
        // because the listeners are removed.
        mRootView.setForeground(null);
        disableView(mRootView, true);
    }

    private void disableView(View view, final boolean enabled) {
        // setOnTouchListener replaces any listener a view already had. Returning true consumes the
        // event before the view's own handling, so with enabled false no view reacts.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !enabled;
            }
        });

        // Recurses into every child, so nested views are covered and not just the root.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                disableView(child, enabled);
            }
        }
    }
}
