package com.solledex.mail.ui.widgets.read_mail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solledex.mail.R;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.utils.Helpers;

/**
 * The line above a read mail's body telling how many files it has and their total size. The
 * screen makes a tap on it scroll down to the files.
 */
public class AttachmentsTitleView extends LinearLayout {

    private TextView mTitle;

    public AttachmentsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mail_read_attachments_title_view, this);
        mTitle = findViewById(R.id.read_attachments_title_text);
    }

    public void setAttachmentTitle(MailObject mail) {
        double totalSize = 0;
        for (MailObject.AttachmentsEntity attachment : mail.getAttachments()) {
            totalSize += attachment.getSize();
        }
        mTitle.setText(getContext().getString(R.string.read_mail_attachments_title,
                mail.getAttachments().size(), Helpers.getFileSize(totalSize)));
    }
}
