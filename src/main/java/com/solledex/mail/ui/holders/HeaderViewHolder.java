package com.solledex.mail.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.objects.MailListObject;

/**
 * A section header row of the mail list (a header entity: isHeader() is true). It shows the
 * header's label, which the header entity carries as its subject.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitle;

    public HeaderViewHolder(View view) {
        super(view);
        mTitle = view.findViewById(R.id.mail_header_title);
    }

    public void setHeader(MailListObject.EmailsEntity header) {
        mTitle.setText(header.getSubject());
    }
}
