package com.solledex.mail.ui.holders;

import android.view.View;

import com.solledex.mail.objects.MailListObject;

// We need this class to add the draft icon to mail view holder.
public class DraftViewHolder extends MailNormalViewHolder {

    public DraftViewHolder(View view) {
        super(view);
    }

    /**
     * Runs after super, so these two visibilities are the last applied to the row and override
     * whatever the base binding set.
     */
    @Override
    public void setMail(MailListObject.EmailsEntity mail, MailViewHolder.OnMailActionListener listener, int position, final boolean isMultipleMarked) {
        super.setMail(mail, listener, position,isMultipleMarked);
        mArrowsImg.setVisibility(View.GONE);
        mDraft.setVisibility(View.VISIBLE);
    }
}
