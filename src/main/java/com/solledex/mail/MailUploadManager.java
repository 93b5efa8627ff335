package com.solledex.mail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.utils.WallaMailSettings;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads the composer's attachments to the mail server (a multipart POST of the file in the part
 * "file" to BaseUrlNewApi's "compose/attachments", with the session's cookies) through the upload
 * service, and reports each upload's start, progress and end to the composer. A file is refused
 * before upload when its extension is not in the settings' ComposeFileSupport list, or when it
 * would take the attachments over 25 MB.
 */
public class MailUploadManager {

    /** The most the attachments of a mail may weigh together, in bytes. */
    public static final double MAX_ATTACHMENTS_SIZE = 25 * 1024 * 1024;
    private static final String UPLOAD_PATH = "compose/attachments";
    /** AttachmentsEntity's state while uploading. */
    private static final int STATE_UPLOADING = 0;

    /** What the composer hears of the uploads, and the total size it keeps. */
    public interface MailUploadManagerCallback {
        void onUploadStart(MailObject.AttachmentsEntity attachment);

        void onUploadProgress(String uploadId, int progress);

        /** The server took the file; serverResponse is its answer (the file's server entry). */
        void onUploadSuccess(MailObject.AttachmentsEntity attachment, String serverResponse);

        /** An upload ended (after its success or error); whileNotObserving: the composer is closing. */
        void onUploadCompleted(boolean whileNotObserving);

        void onUploadCanceled(String uploadId);

        /** A file was refused or its upload failed; uploadId is null when it never started. */
        void onUploadError(String uploadId, int errorMessage);

        void increaseFileSize(double fileSize);

        void decreaseFileSize(double fileSize);

        double getTotalAttachmentsSize();
    }

    private final Context mContext;
    private MailUploadManagerCallback mCallback;
    /** The upload service holds each delegate weakly: they are kept here until their uploads end. */
    private final Map<String, Delegate> mDelegates = new HashMap<>();

    public MailUploadManager(Context context) {
        mContext = context;
        UploadService.NAMESPACE = context.getPackageName();
    }

    public void setCallback(MailUploadManagerCallback callback) {
        mCallback = callback;
    }

    /** Opens the system's file picker (any type, several files at once); its result goes to onFilePickedResult. */
    public void pickFile(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.mail_pick_file_title)), requestCode);
    }

    /** Uploads each file picked (a cancelled pick uploads nothing). */
    public void onFilePickedResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uploadUri(activity, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uploadUri(activity, data.getData());
        }
    }

    /** Checks the file and starts its upload (content: and file: URIs). */
    public void uploadUri(Context context, Uri uri) {
        if (uri == null || mCallback == null) {
            return;
        }
        String name = fileName(context, uri);
        double size = fileSize(context, uri);
        String type = mimeType(context, uri, name);

        if (!isSupported(name)) {
            mCallback.onUploadError(null, R.string.mail_file_type_not_supported);
            return;
        }
        if (mCallback.getTotalAttachmentsSize() + size > MAX_ATTACHMENTS_SIZE) {
            mCallback.onUploadError(null, R.string.mail_attachments_too_big);
            return;
        }

        final String uploadId = UUID.randomUUID().toString();
        final MailObject.AttachmentsEntity attachment = newAttachment(uploadId, name, size, type);
        String url = MailManager.getInstance().rewriteUrl(String.format(
                WallaMailSettings.getInstance(context).getSettingString("BaseUrlNewApi"), UPLOAD_PATH));
        Delegate delegate = new Delegate(attachment, size);
        try {
            MultipartUploadRequest request = new MultipartUploadRequest(context, uploadId, url)
                    .addFileToUpload(uri.toString(), "file", name, type)
                    .setMaxRetries(0)
                    .setDelegate(delegate);
            String cookies = WallaMailSettings.getInstance(context).getCookies();
            if (cookies != null) {
                request.addHeader("Cookie", cookies);
            }
            mCallback.increaseFileSize(size);
            mCallback.onUploadStart(attachment);
            request.startUpload();
            mDelegates.put(uploadId, delegate);
        } catch (Exception e) {
            mCallback.onUploadError(null, R.string.mail_upload_failed);
        }
    }

    /** Reports one upload to the composer; a failed upload's size is taken off the total. */
    private class Delegate implements UploadStatusDelegate {
        private final MailObject.AttachmentsEntity mAttachment;
        private final double mSize;

        Delegate(MailObject.AttachmentsEntity attachment, double size) {
            mAttachment = attachment;
            mSize = size;
        }

        @Override
        public void onProgress(Context context, UploadInfo uploadInfo) {
            mCallback.onUploadProgress(uploadInfo.getUploadId(), uploadInfo.getProgressPercent());
        }

        @Override
        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
            mDelegates.remove(uploadInfo.getUploadId());
            failed(uploadInfo.getUploadId());
        }

        @Override
        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
            mDelegates.remove(uploadInfo.getUploadId());
            int code = serverResponse.getHttpCode();
            if (code >= 200 && code < 300) {
                mCallback.onUploadSuccess(mAttachment, serverResponse.getBodyAsString());
                mCallback.onUploadCompleted(isClosing());
            } else {
                failed(uploadInfo.getUploadId());
            }
        }

        /** Stopped by the composer (its cancelUpload, or stopAllUploads on leaving), which has already done its part. */
        @Override
        public void onCancelled(Context context, UploadInfo uploadInfo) {
            mDelegates.remove(uploadInfo.getUploadId());
            mCallback.onUploadCompleted(isClosing());
        }

        private void failed(String uploadId) {
            mCallback.decreaseFileSize(mSize);
            mCallback.onUploadError(uploadId, R.string.mail_upload_failed);
            mCallback.onUploadCompleted(isClosing());
        }
    }

    private boolean isClosing() {
        return mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed());
    }

    /** An attachment row of an upload just started: the upload's id, the file's name, size and type. */
    private static MailObject.AttachmentsEntity newAttachment(String uploadId, String name, double size, String type) {
        JsonObject json = new JsonObject();
        json.addProperty("uploadId", uploadId);
        json.addProperty("filename", name);
        json.addProperty("size", size);
        json.addProperty("type", type);
        json.addProperty("state", STATE_UPLOADING);
        json.addProperty("progress", 0);
        return new Gson().fromJson(json, MailObject.AttachmentsEntity.class);
    }

    /** Allowed when the settings list no extensions, or list the file's (without the dot, any case). */
    private boolean isSupported(String name) {
        ArrayList<String> extensions = WallaMailSettings.getInstance(mContext).getComposeExtensions();
        if (extensions == null || extensions.isEmpty()) {
            return true;
        }
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String allowed : extensions) {
            if (allowed.replace(".", "").equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    private static String fileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // the provider does not tell: the URI's last segment is used
            }
        }
        String last = uri.getLastPathSegment();
        return last == null ? "file" : last;
    }

    private static double fileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0);
                }
            } catch (RuntimeException ignored) {
                // the provider does not tell: the size counts as 0
            }
            return 0;
        }
        return uri.getPath() == null ? 0 : new File(uri.getPath()).length();
    }

    private static String mimeType(Context context, Uri uri, String name) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            int dot = name.lastIndexOf('.');
            type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return type == null ? "application/octet-stream" : type;
    }
}
