/*
 * Renders one mail attachment row: name and size, a type icon or network thumbnail, upload
 * progress, an error state and a remove button. The adapter calls the public handle methods, and
 * handleAttachmentState routes state 0 to progress text, 2 to finished processing and 3 to the
 * error view. For state 2 the upload response is checked for an error marker. When the entity has
 * no content id, that response is parsed with Gson into a new entity that drives the view. Image
 * types load through Glide, and the one target kept in mThumbnailTarget is cleared before any new
 * load or icon so a recycled row does not receive a stale image.
 */
package com.solledex.mail.ui.holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.ui.adapters.AttachmentAdapter;
import com.solledex.mail.utils.Helpers;
import com.solledex.mail.utils.UriHelpers;
import com.solledex.mail.utils.WallaMailSettings;

import java.net.URLEncoder;

public class AttachmentHolder extends RecyclerView.ViewHolder {

    /**
     * The cast requires the layout root to be a LinearLayout; otherwise construction throws
     * ClassCastException.
     */
    public LinearLayout mRootView;
    private RelativeLayout mInfoContainer, mUploadContainer;
    private ImageView mAttachmentImage, mAttachmentThumbnail, mAttachmentRemoveBtn;
    private TextView mAttachmentName, mAttachmentSize, mAttachmentProgress;

    private final String IMAGE_EX = "image";
    /**
     * Extension fragments are matched with contains, not equality, in getFileLogoType, so the
     * order of checks there decides overlaps.
     */
    private String DOC_EX = "doc", PDF_EX = "pdf", PPT_EX = "ppt", RAR_EX = "rar", VIDEO_EX = "video";
    private String XLS_EX = "xls", MP3_EX = "mp3", MP4_EX = "mp4", M4A_EX = "m4a", M4V_EX = "m4v", WMA_EX = "wma";
    private String OGG_EX = "ogg", FLAC_EX = "flac", WAV_EX = "wav", AIF_EX = "aif", AIFC_EX = "aifc", AIFF_EX = "aiff";
    private String ZIP_EX = "zip";
    /**
     * Set for state 2 and cleared after one use in setAttachmentView, so it only affects the next
     * thumbnail path.
     */
    private boolean mIsCompose;
    /**
     * Glide target of the current thumbnail request, or null when none is active.
     */
    private CustomTarget<Drawable> mThumbnailTarget;

    public AttachmentHolder(View v) {
        super(v);
        mRootView = (LinearLayout) itemView;
        mInfoContainer = itemView.findViewById(R.id.mail_file_info_container);
        mAttachmentImage = itemView.findViewById(R.id.mail_file_image_icon);
        mAttachmentThumbnail = itemView.findViewById(R.id.mail_network_image_tn);
        mAttachmentRemoveBtn = itemView.findViewById(R.id.mail_file_close_btn);
        mUploadContainer = itemView.findViewById(R.id.mail_file_upload_container);
        mAttachmentProgress = itemView.findViewById(R.id.mail_file_upload_progress);
        mAttachmentName = itemView.findViewById(R.id.mail_file_name);
        mAttachmentSize = itemView.findViewById(R.id.mail_file_size);
    }

    /**
     * The size text is rewritten only together with the name, so if the shown name already equals
     * this filename both views are left untouched.
     */
    public void handleAttachmentInfo(final MailObject.AttachmentsEntity attachment) {

        // First check if we already set the name and size
        if (!mAttachmentName.getText().toString().equals(attachment.getFilename())) {
            String fileName = attachment.getFilename();
            mAttachmentName.setText(fileName);

            String fileSize = Helpers.getFileSize(attachment.getSize());
            // Handle attachment size
            mAttachmentSize.setText(fileSize);
        }

    }

    /**
     * Progress and file info share the slot: exactly one of the two containers is visible.
     */
    public void handleUploadContainer(boolean shouldShow) {
        mUploadContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        mInfoContainer.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Always builds the non-compose thumbnail path; the compose path is only chosen through
     * handleAttachmentState.
     */
    public void handleAttachmentImage(MailObject.AttachmentsEntity attachment) {
        if (attachment.getType().contains(IMAGE_EX)) {
            showThumbnail();
            loadAttachmentPhoto(buildPath(attachment));
        } else {
            String fileName = UriHelpers.getFileExtensionFromPath(attachment.getFilename());
            mAttachmentImage.setImageResource(getFileLogoType(fileName));
            clearThumbnailRequest();
            hideThumbnail();
        }
    }

    public void handleAttachmentClick(final AttachmentAdapter.OnAttachmentSelected mListener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Position is read at click time, so it reflects moves since binding;
                    // RecyclerView returns NO_POSITION (-1) if the holder is being removed.
                    mListener.onAttachmentSelected(getAdapterPosition());
                }
            }
        });
    }

    public void handleRemoveButton(final MailObject.AttachmentsEntity attachment, final AttachmentAdapter.OnAttachmentSelected mListener) {
        // The tag holds the upload id the click listener was built for, so repeated binds for the
        // same upload, such as progress updates, keep the existing listener.
        if (mAttachmentRemoveBtn.getTag() == null || !mAttachmentRemoveBtn.getTag().equals(attachment.getUploadId())) {
            mAttachmentRemoveBtn.setTag(attachment.getUploadId());
            mAttachmentRemoveBtn.setVisibility(View.VISIBLE);
            mAttachmentRemoveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.cancelUpload(attachment.getUploadId());
                    }
                }
            });
        }
    }

    public void handleAttachmentState(final MailObject.AttachmentsEntity attachment) {
        // Any other state value leaves the row as it was.
        switch (attachment.getState()) {
            case 0:
                updateProgress(attachment.getProgress());
                break;
            case 2:
                mIsCompose = true; // in the compose screen the thumbnail path is built differently
                processAttachment(attachment);
                break;
            case 3:
                setErrorView();
                break;
        }
    }

    private void setAttachmentView(MailObject.AttachmentsEntity attachment) {
        if (attachment.getType().contains(IMAGE_EX)) {
            showThumbnail();
            String imagePath;
            if (mIsCompose) {
                imagePath = buildPathCompose(attachment);
            } else {
                imagePath = buildPath(attachment);
            }
            mIsCompose = false;
            loadAttachmentPhoto(imagePath);
        } else {
            clearThumbnailRequest();
            hideThumbnail();
            String fileName = UriHelpers.getFileExtensionFromPath(attachment.getFilename());
            mAttachmentImage.setImageResource(getFileLogoType(fileName));
        }

        // Whichever branch ran, the upload progress is hidden and the file info shown.
        handleUploadContainer(false);
    }

    private void setErrorView() {
        clearThumbnailRequest();
        mUploadContainer.setVisibility(View.GONE);
        mInfoContainer.setVisibility(View.VISIBLE);
        // The remove button stays visible in the error state so the failed entry can still be
        // removed.
        mAttachmentRemoveBtn.setVisibility(View.VISIBLE);

        // Handle attachment image
        mAttachmentImage.setImageResource(R.drawable.error_red);
        mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_error));
    }

    private void updateProgress(int progress) {
        // The percent sign is passed as an argument so the format string needs no escaping;
        // progress 42 yields "42%".
        mAttachmentProgress.setText(String.format("%d%s", progress, "%"));
    }

    private void processAttachment(MailObject.AttachmentsEntity attachment) {
        // In case we got an error

        if (attachment.getResponseJSON().contains("_errno")) {
            setErrorView();
        } else {
            // Parse the response only when needed
            if (attachment.getContent_id() == null) {
                // Setup the view according to the server response
                MailObject.AttachmentsEntity newAttachment = new Gson().fromJson(attachment.getResponseJSON(), MailObject.AttachmentsEntity.class);
                // Only the parsed copy feeds the view; the original entity is not updated, so it
                // is parsed again on each bind while its content id stays null.
                setAttachmentView(newAttachment);
            } else {
                setAttachmentView(attachment);
            }
        }
    }

    private String buildPath(MailObject.AttachmentsEntity attachment) {
        // Two-level format: the AttachmentThumbnailSuffix setting is filled with the mail id and
        // the URL-encoded wid, and the result is inserted into the BaseUrlNewApi setting. Encoding
        // keeps characters in the wid from breaking the path.
        return String.format(WallaMailSettings.getInstance(mRootView.getContext()).getSettingString("BaseUrlNewApi")
                , String.format(WallaMailSettings.getInstance(mRootView.getContext()).getSettingString("AttachmentThumbnailSuffix"),
                        attachment.getMailId(), URLEncoder.encode(attachment.getWid())));
    }

    private String buildPathCompose(MailObject.AttachmentsEntity attachment) {
        // A thumbnail value "abc" becomes "sa/abc", which is inserted into the BaseUrl setting's
        // format.
        return String.format(WallaMailSettings.getInstance(mRootView.getContext()).getSettingString("BaseUrl"),
                String.format("sa/%s", attachment.getThumbnail()));
    }

    private void hideThumbnail() {
        mAttachmentImage.setVisibility(View.VISIBLE);
        mAttachmentThumbnail.setVisibility(View.GONE);
    }

    private void showThumbnail() {
        mAttachmentImage.setVisibility(View.GONE);
        mAttachmentThumbnail.setVisibility(View.VISIBLE);
    }

    private void loadAttachmentPhoto(String photo) {
        // The URL passes through MailManager.rewriteUrl, and the request carries the OriginUrl
        // setting and the stored cookies as headers.
        GlideUrl url = new GlideUrl(MailManager.getInstance().rewriteUrl(photo), new LazyHeaders.Builder()
                .addHeader("Origin", WallaMailSettings.getInstance(mRootView.getContext()).getSettingString("OriginUrl"))
                .addHeader("Cookie", WallaMailSettings.getInstance(mRootView.getContext()).getCookies())
                .build());

        // Clearing first stops an older request's callbacks from overwriting this row with a
        // previous attachment's image.
        clearThumbnailRequest();
        mThumbnailTarget = Glide.with(mAttachmentThumbnail.getContext())
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mAttachmentThumbnail.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the row falls back to the gray document icon in place of the
                        // thumbnail.
                        mAttachmentImage.setImageResource(R.drawable.doc_gray);
                        mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_doc_attached));
                        hideThumbnail();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Glide calls this when the request is cleared; the placeholder replaces
                        // the drawable so the view stops referencing a resource Glide may reuse.
                        mAttachmentThumbnail.setImageDrawable(placeholder);
                    }
                });
    }

    private void clearThumbnailRequest() {
        if (mThumbnailTarget != null) {
            Glide.with(mAttachmentThumbnail.getContext()).clear(mThumbnailTarget);
            mThumbnailTarget = null;
        }
    }

    /**
     * Returns the first icon whose fragment the extension contains, checked top to bottom, and
     * sets the matching content description as a side effect. For example "docx" matches "doc",
     * and "mp4" reaches the sound list because the video check looks for "video", not an
     * extension. A null extension, or one matching nothing, gives the gray document icon.
     */
    private int getFileLogoType(String fileType) {
        if (fileType != null) {
            if (fileType.contains(DOC_EX)) {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_word_file));
                return R.drawable.doc;
            } else if (fileType.contains(PDF_EX)) {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_pdf_file));
                return R.drawable.pdf;
            } else if (fileType.contains(PPT_EX)) {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_ppt_file));
                return R.drawable.ppt;
            } else if (fileType.contains(VIDEO_EX)) {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_video_file));
                return R.drawable.video_gray;
            } else if (fileType.contains(XLS_EX)) {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_xls_file));
                return R.drawable.xls;
            } else if (fileType.contains(ZIP_EX) || fileType.contains(RAR_EX)) {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_zip_file));
                return R.drawable.zip;
            } else if (fileType.contains(MP3_EX) || fileType.contains(MP4_EX) || fileType.contains(M4A_EX) || fileType.contains(M4V_EX) ||
                    fileType.contains(WMA_EX) || fileType.contains(OGG_EX) || fileType.contains(FLAC_EX) ||
                    fileType.contains(WAV_EX) || fileType.contains(AIF_EX) || fileType.contains(AIFC_EX) || fileType.contains(AIFF_EX)) {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_sound_file));
                return R.drawable.sound_gray;
            } else {
                mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_doc_attached));
                return R.drawable.doc_gray;
            }
        }
        mAttachmentImage.setContentDescription(mAttachmentImage.getContext().getString(R.string.cd_doc_attached));

        // On default we show gray document
        return R.drawable.doc_gray;
    }


}
