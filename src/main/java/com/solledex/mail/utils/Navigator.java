package com.solledex.mail.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.solledex.mail.objects.MailListObject;
import com.solledex.mail.objects.MailObject;
import com.solledex.mail.objects.MailObjectHolder;
import com.solledex.mail.ui.listeners.FolderListeners;
import com.solledex.mail.ui.popups.FoldersDialogFragment;
import com.solledex.mail.ui.popups.OptionDialogFragment;
import com.solledex.mail.ui.popups.ResponseDialogFragment;
import com.solledex.mail.ui.screens.BaseMailsActivity;
import com.solledex.mail.ui.screens.ComposeActivity;

/**
 * Opens the mail screens' choosers (move to folder, more options, send) and the composer.
 */
public class Navigator {

    private Navigator() {
    }

    /**
     * The move-to-folder chooser, without the folder the mail is in.
     */
    public static void openFolderChooserDialog(FragmentManager fragmentManager, FolderListeners listener, int currentFolderId) {
        FoldersDialogFragment.newInstance(listener, currentFolderId).show(fragmentManager, "Folders Dialog Fragment");
    }

    /**
     * The "more" options on this mail, offered according to its read, star and folder state.
     */
    public static void openMoreChooserDialog(FragmentManager fragmentManager, MailListObject.EmailsEntity mail, OptionDialogFragment.OnOptionActionSelected listener) {
        OptionDialogFragment.newInstance(listener, mail.isIs_read(), mail.isIs_flagged(), mail.getFolder_id())
                .show(fragmentManager, "Option Dialog Fragment");
    }

    /**
     * The send choices: forward, reply, reply all.
     */
    public static void openSendChooserDialog(FragmentManager fragmentManager, ResponseDialogFragment.OnResponseActionSelected listener) {
        ResponseDialogFragment.newInstance(listener).show(fragmentManager, "Response Dialog Fragment");
    }

    /**
     * Opens the composer for this mail: composeType is "reply", "reply_all", "forward" or "draft".
     * The full mail goes through MailObjectHolder (the composer takes it once); the result comes
     * back to the activity under BaseMailsActivity.RESULT_REFRESH.
     */
    public static void openComposeActivity(Activity activity, String composeType, int folderId, MailListObject.EmailsEntity mail, MailObject receivedMail) {
        MailObjectHolder.getInstance().setMailObject(receivedMail);
        Intent intent = new Intent(activity, ComposeActivity.class);
        intent.putExtra("mail_type", composeType);
        intent.putExtra("mail_folder_id", folderId);
        if (mail != null) {
            intent.putExtra("mail_sender", mail);
            intent.putExtra("mail_id", mail.getId());
            intent.putExtra("mail_swid", mail.getSwid());
        }
        activity.startActivityForResult(intent, BaseMailsActivity.RESULT_REFRESH);
    }
}
