package com.solledex.mail.ui.holders;

import android.view.View;

import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.utils.Helpers;

/**
 * A mail row of the search results and of the smart folders, whose mails come from several
 * folders: besides the normal row it shows the icon of the folder the mail is in.
 */
public class SearchViewHolder extends MailNormalViewHolder {

    public SearchViewHolder(View view) {
        super(view);
    }

    @Override
    public void setMail(MailListObject.EmailsEntity mail, MailViewHolder.OnMailActionListener listener, int position, final boolean isMultipleMarked) {
        super.setMail(mail, listener, position, isMultipleMarked);
        mFolderImg.setImageResource(Helpers.getFolderIconRes(mail.getFolder_id()));
        mFolderImg.setVisibility(View.VISIBLE);
    }
}
