package com.solledex.mail.objects;

/**
 * The message row shown first in some folders' lists (trash, spam). The row shows the folder's
 * message, so it keeps the folder's id.
 */
public class MessageObject extends MailListObject.EmailsEntity {

    public static final int MESSAGE_HEADER = 2;

    public MessageObject(int folderId) {
        setHeaderType(MESSAGE_HEADER);
        setFolder_id(folderId);
    }
}
