package com.solledex.mail.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solledex.mail.R;
import com.solledex.mail.objects.MessageObject;

/**
 * The notice row at the top of the trash and spam folders, telling what happens to the mails
 * kept there.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    private static final int TRASH_FOLDER_ID = -1004;

    private final TextView mMessage;

    public MessageViewHolder(View view) {
        super(view);
        mMessage = view.findViewById(R.id.mail_message_text);
    }

    public void setMessage(MessageObject message) {
        mMessage.setText(message.getFolder_id() == TRASH_FOLDER_ID
                ? R.string.mail_message_trash : R.string.mail_message_spam);
    }
}
