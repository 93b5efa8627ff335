package com.solledex.mail.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.ui.holders.AttachmentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attachment rows of a mail. On the read screen it lists the mail's files, and a tap asks the
 * listener to open one. In the composer it lists the files being uploaded (each known by its
 * upload id, with a progress, finished or failed state and a remove button) together with the
 * files a forwarded mail or a draft already has on the server.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentHolder> {

    /** Upload states, as AttachmentHolder reads them. */
    private static final int STATE_UPLOADING = 0;
    private static final int STATE_FINISHED = 2;
    private static final int STATE_FAILED = 3;

    private final List<MailObject.AttachmentsEntity> mAttachments = new ArrayList<>();
    /**
     * Every upload added, by upload id. A cancelled upload leaves the list but stays here, so the
     * composer can still ask for its size once its row is gone.
     */
    private final Map<String, MailObject.AttachmentsEntity> mUploads = new HashMap<>();
    private final OnAttachmentSelected mListener;
    private final boolean mIsCompose;

    public interface OnAttachmentSelected {
        /** A row was tapped; position is its place in the list. */
        void onAttachmentSelected(int position);

        /** The remove button of an upload's row was tapped. */
        void cancelUpload(String uploadId);

        /** A row was added at the end of the list. */
        void scrollToBottom();
    }

    /**
     * The read screen's list of a received mail's attachments.
     */
    public AttachmentAdapter(List<MailObject.AttachmentsEntity> attachments, OnAttachmentSelected listener) {
        mListener = listener;
        mIsCompose = false;
        if (attachments != null) {
            mAttachments.addAll(attachments);
        }
    }

    /**
     * The composer's list, empty until files are added.
     */
    public AttachmentAdapter(OnAttachmentSelected listener) {
        mListener = listener;
        mIsCompose = true;
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_attachment_item, parent, false);
        return new AttachmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        MailObject.AttachmentsEntity attachment = mAttachments.get(position);
        holder.handleAttachmentInfo(attachment);

        if (mIsCompose && attachment.getUploadId() != null) {
            // An upload shows its progress until it finishes; then, or when it fails, the file.
            holder.handleRemoveButton(attachment, mListener);
            holder.handleUploadContainer(attachment.getState() == STATE_UPLOADING);
            holder.handleAttachmentState(attachment);
        } else {
            // A file already on the server: its icon or thumbnail, and a tap opens it.
            holder.handleUploadContainer(false);
            holder.handleAttachmentImage(attachment);
            holder.handleAttachmentClick(mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }

    /**
     * Shows another mail's attachments in place of the current ones.
     */
    public void updateAttachments(List<MailObject.AttachmentsEntity> attachments) {
        mAttachments.clear();
        if (attachments != null) {
            mAttachments.addAll(attachments);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds an upload that has just started, at the end of the list.
     */
    public void add(MailObject.AttachmentsEntity attachment) {
        mAttachments.add(attachment);
        if (attachment.getUploadId() != null) {
            mUploads.put(attachment.getUploadId(), attachment);
        }
        notifyItemInserted(mAttachments.size() - 1);
        if (mListener != null) {
            mListener.scrollToBottom();
        }
    }

    /**
     * Adds files that are already on the server (those of a forwarded mail or a draft).
     */
    public void addAttachmentsList(List<MailObject.AttachmentsEntity> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        int start = mAttachments.size();
        mAttachments.addAll(attachments);
        notifyItemRangeInserted(start, attachments.size());
    }

    public void updateProgress(String uploadId, int progress) {
        MailObject.AttachmentsEntity attachment = mUploads.get(uploadId);
        if (attachment == null) {
            return;
        }
        attachment.setProgress(progress);
        notifyRow(attachment);
    }

    /**
     * The upload ended; serverResponse is the server's answer, which the row shows the file from
     * (or an error, when the answer holds one).
     */
    public void onCompleteLoading(String uploadId, String serverResponse) {
        MailObject.AttachmentsEntity attachment = mUploads.get(uploadId);
        if (attachment == null) {
            return;
        }
        attachment.setResponseJSON(serverResponse);
        attachment.setState(STATE_FINISHED);
        notifyRow(attachment);
    }

    public void onErrorLoading(String uploadId) {
        MailObject.AttachmentsEntity attachment = mUploads.get(uploadId);
        if (attachment == null) {
            return;
        }
        attachment.setState(STATE_FAILED);
        notifyRow(attachment);
    }

    /**
     * Removes the upload's row. The upload stays known to getAttachment.
     */
    public void onCancelledLoading(String uploadId) {
        MailObject.AttachmentsEntity attachment = mUploads.get(uploadId);
        int position = attachment == null ? -1 : mAttachments.indexOf(attachment);
        if (position >= 0) {
            mAttachments.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The upload with this id, including one whose row was removed; null when unknown or when it
     * failed (the upload manager has already taken a failed file's size off the total).
     */
    public MailObject.AttachmentsEntity getAttachment(String uploadId) {
        MailObject.AttachmentsEntity attachment = mUploads.get(uploadId);
        if (attachment != null && attachment.getState() == STATE_FAILED) {
            return null;
        }
        return attachment;
    }

    /**
     * How many listed uploads failed.
     */
    public int getErrorSize() {
        int errors = 0;
        for (MailObject.AttachmentsEntity attachment : mAttachments) {
            if (isUpload(attachment) && attachment.getState() == STATE_FAILED) {
                errors++;
            }
        }
        return errors;
    }

    /**
     * True while a listed upload has neither finished nor failed.
     */
    public boolean isUploadInProgress() {
        for (MailObject.AttachmentsEntity attachment : mAttachments) {
            if (isUpload(attachment) && attachment.getState() == STATE_UPLOADING) {
                return true;
            }
        }
        return false;
    }

    /**
     * The files the mail is sent with: those already on the server and the finished uploads
     * (failed ones are left out).
     */
    public ArrayList<MailObject.AttachmentsEntity> getAttachments() {
        ArrayList<MailObject.AttachmentsEntity> attachments = new ArrayList<>();
        for (MailObject.AttachmentsEntity attachment : mAttachments) {
            if (!isUpload(attachment) || attachment.getState() == STATE_FINISHED) {
                attachments.add(attachment);
            }
        }
        return attachments;
    }

    private boolean isUpload(MailObject.AttachmentsEntity attachment) {
        return attachment.getUploadId() != null && mUploads.containsKey(attachment.getUploadId());
    }

    private void notifyRow(MailObject.AttachmentsEntity attachment) {
        int position = mAttachments.indexOf(attachment);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
