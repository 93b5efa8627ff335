package com.solledex.mail.ui.holders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solledex.mail.R;
import com.solledex.mail.objects.MailListObject;

/**
 * A mail row of a folder's list: the sender's round icon (a letter on a colour, or an image), the
 * sender, date, subject and summary, and marks for attachments, star and replied/forwarded. Unread
 * mails are bold on a tinted background. In multi-select mode a checkbox takes the icon's place
 * and a tap checks the row; otherwise a tap opens the mail and a long press starts the selection.
 */
public class MailNormalViewHolder extends MailViewHolder {

    protected CheckBox mCheckBox;
    protected TextView mIconLetter;
    protected ImageView mIconImage;
    protected TextView mSender;
    protected TextView mDate;
    protected TextView mSubject;
    protected TextView mSummary;
    protected ImageView mAttachmentImg;
    protected ImageView mStarImg;
    protected ImageView mArrowsImg;
    protected TextView mDraft;
    protected ImageView mFolderImg;
    protected TextView mReadBtnText;

    public MailNormalViewHolder(View view) {
        super(view);
        mCheckBox = view.findViewById(R.id.mail_checkbox);
        mIconLetter = view.findViewById(R.id.mail_icon_letter);
        mIconImage = view.findViewById(R.id.mail_icon_image);
        mSender = view.findViewById(R.id.mail_sender);
        mDate = view.findViewById(R.id.mail_date);
        mSubject = view.findViewById(R.id.mail_subject);
        mSummary = view.findViewById(R.id.mail_summary);
        mAttachmentImg = view.findViewById(R.id.mail_attachment_img);
        mStarImg = view.findViewById(R.id.mail_star_img);
        mArrowsImg = view.findViewById(R.id.mail_arrows_img);
        mDraft = view.findViewById(R.id.mail_draft);
        mFolderImg = view.findViewById(R.id.mail_folder_img);
        mReadBtnText = view.findViewById(R.id.mail_swipe_read);
    }

    public void setMail(MailListObject.EmailsEntity mail, MailViewHolder.OnMailActionListener listener, int position, final boolean isMultipleMarked) {
        bindActions(listener, position, isMultipleMarked);

        MailListObject.EmailsEntity.AddressEntity address = mail.getAddress();
        String sender = "";
        if (address != null) {
            sender = address.getName() != null && !address.getName().isEmpty() ? address.getName() : address.getEmail();
        }
        mSender.setText(sender);
        mDate.setText(mail.getCreated());
        mSubject.setText(mail.getSubject());
        mSummary.setText(mail.getSummary());

        // Unread mails stand out: bold sender and subject on a tinted row.
        int style = mail.isIs_read() ? Typeface.NORMAL : Typeface.BOLD;
        mSender.setTypeface(null, style);
        mSubject.setTypeface(null, style);
        mSurface.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                mail.isIs_read() ? R.color.mail_row_background : R.color.mail_row_unread_background));
        mReadBtnText.setText(mail.isIs_read() ? R.string.mail_swipe_unread : R.string.mail_swipe_read);

        mAttachmentImg.setVisibility(mail.isHas_attachments() ? View.VISIBLE : View.GONE);
        mStarImg.setVisibility(mail.isIs_flagged() ? View.VISIBLE : View.GONE);
        mArrowsImg.setVisibility(mail.isIs_replied() || mail.isIs_forwarded() ? View.VISIBLE : View.GONE);
        mDraft.setVisibility(View.GONE);
        mFolderImg.setVisibility(View.GONE);

        setIcon(mail, sender);

        // The checkbox replaces the icon while any mail is checked.
        mCheckBox.setVisibility(isMultipleMarked ? View.VISIBLE : View.GONE);
        mCheckBox.setChecked(mail.isChecked());
        if (isMultipleMarked) {
            mIconLetter.setVisibility(View.GONE);
            mIconImage.setVisibility(View.GONE);
        }

        mCheckBox.setOnClickListener(v -> {
            int rowPosition = getRowPosition();
            if (rowPosition != RecyclerView.NO_POSITION) mListener.onMailCheckedAction(mCheckBox.isChecked(), rowPosition);
        });
        mSurface.setOnClickListener(v -> {
            int rowPosition = getRowPosition();
            if (rowPosition == RecyclerView.NO_POSITION) return;
            if (isMultipleMarked) {
                mListener.onMailCheckedAction(!mail.isChecked(), rowPosition);
            } else {
                mListener.onMailSelectedAction(rowPosition);
            }
        });
        mSurface.setOnLongClickListener(v -> {
            int rowPosition = getRowPosition();
            if (rowPosition != RecyclerView.NO_POSITION) mListener.onMailCheckedAction(!mail.isChecked(), rowPosition);
            return true;
        });
    }

    private void setIcon(MailListObject.EmailsEntity mail, String sender) {
        MailListObject.EmailsEntity.IconEntity icon = mail.getIcon();
        if (icon != null && icon.getImgUrl() != null && !icon.getImgUrl().isEmpty()) {
            mIconLetter.setVisibility(View.GONE);
            mIconImage.setVisibility(View.VISIBLE);
            Glide.with(mIconImage.getContext()).load(icon.getImgUrl()).circleCrop().into(mIconImage);
            return;
        }
        mIconImage.setVisibility(View.GONE);
        mIconLetter.setVisibility(View.VISIBLE);
        String letter = icon != null ? icon.getLetter() : null;
        if ((letter == null || letter.isEmpty()) && !sender.isEmpty()) {
            letter = sender.substring(0, 1).toUpperCase();
        }
        mIconLetter.setText(letter);
        GradientDrawable circle = (GradientDrawable) mIconLetter.getBackground().mutate();
        if (icon != null && icon.getColor() != null && !icon.getColor().isEmpty()) {
            circle.setColor(Color.parseColor(icon.getColor()));
        } else {
            circle.setColor(ContextCompat.getColor(itemView.getContext(), R.color.colorIconUserLetter));
        }
    }
}
