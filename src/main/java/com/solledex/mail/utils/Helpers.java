package com.solledex.mail.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.solledex.mail.R;
import com.solledex.mail.evenbus.LogoutEvent;
import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.sql.MailsDB;
import com.solledex.mail.ui.screens.LoginActivity;
import com.solledex.mail.ui.widgets.dialogs.DialogFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Small helpers shared by the mail screens: the common dialogs (no connection, notifications
 * off), logging out, folder icons and readable file sizes.
 */
public class Helpers {

    private static final double KB = 1024;
    private static final double MB = KB * 1024;

    /** Tells the user there is no internet connection (a message with OK). */
    public static void showConnectionDialog(Context context) {
        new DialogFactory(context).getType(DialogFactory.TYPE_OK)
                .showDialogWithDefaultAnimationWithoutCallback(context.getString(R.string.no_internet_connection));
    }

    /**
     * Tells the user that the device blocks this app's notifications and offers its notification
     * settings: OK opens them, cancel closes the dialog.
     */
    public static void showNotificationsDialog(final Context context) {
        new DialogFactory(context).getType(DialogFactory.TYPE_OK_CANCEL)
                .showDialogWithDefaultAnimation(context.getString(R.string.mail_notifications_blocked_message),
                        (dialog, view) -> {
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            context.startActivity(intent);
                        });
    }

    /**
     * Signs the mail user out: forgets the session (the stored settings and cookies, and the web
     * views' cookies) and the cached mails, tells the open screens (LogoutEvent: the settings
     * screens close) and brings back the login screen, closing the mail screens above it.
     */
    public static void logOut(Context context) {
        WallaMailSettings.getInstance(context).deleteSharedPreferences();
        WebUtils.clearCookies(context);
        new MailsDB(context).clearTable();
        EventBus.getDefault().post(new LogoutEvent());

        Intent intent = new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Whether text is null or holds only white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * A size in bytes as the user reads it: bytes under 1 KB ("512B"), else KB ("12.5KB") under
     * 1 MB, else MB ("3.2MB"), one decimal.
     */
    public static String getFileSize(double sizeInBytes) {
        if (sizeInBytes < KB) {
            return String.format(Locale.US, "%dB", (long) sizeInBytes);
        } else if (sizeInBytes < MB) {
            return String.format(Locale.US, "%.1fKB", sizeInBytes / KB);
        }
        return String.format(Locale.US, "%.1fMB", sizeInBytes / MB);
    }

    /**
     * The icon of a folder id: inbox (-1000), spam (-1001), sent (-1002), drafts (-1003), trash
     * (-1004), attachments (-9997), starred (-9998), unread (-9999); any other id is one of the
     * user's folders.
     */
    public static int getFolderIconRes(int folderId) {
        switch (folderId) {
            case -1000:
                return R.drawable.mail_ic_folder_inbox;
            case -1001:
                return R.drawable.mail_ic_folder_spam;
            case -1002:
                return R.drawable.mail_ic_folder_sent;
            case -1003:
                return R.drawable.mail_ic_folder_drafts;
            case -1004:
                return R.drawable.mail_ic_folder_trash;
            case -9997:
                return R.drawable.mail_ic_folder_attachments;
            case -9998:
                return R.drawable.mail_ic_folder_starred;
            case -9999:
                return R.drawable.mail_ic_folder_unread;
            default:
                return R.drawable.mail_ic_folder_user;
        }
    }

    /**
     * The icon of a folder row: the "new folder" row has its own; other rows get their folder's
     * icon (see {@link #getFolderIconRes}), in its light version on the side menu's dark
     * background and its full colour in the move-to-folder dialog.
     */
    public static int getResourceFolderImage(FoldersObject.FoldersEntity folder, Enums.FolderViewHolderType type) {
        boolean isMenu = type == Enums.FolderViewHolderType.Menu;
        if (folder.getFolderHeaderType() == Enums.FolderHeaderType.NewFolder) {
            return isMenu ? R.drawable.mail_ic_folder_new_light : R.drawable.mail_ic_folder_new;
        }
        if (!isMenu) {
            return getFolderIconRes(folder.getId());
        }
        switch (folder.getId()) {
            case -1000:
                return R.drawable.mail_ic_folder_inbox_light;
            case -1001:
                return R.drawable.mail_ic_folder_spam_light;
            case -1002:
                return R.drawable.mail_ic_folder_sent_light;
            case -1003:
                return R.drawable.mail_ic_folder_drafts_light;
            case -1004:
                return R.drawable.mail_ic_folder_trash_light;
            case -9997:
                return R.drawable.mail_ic_folder_attachments_light;
            case -9998:
                return R.drawable.mail_ic_folder_starred_light;
            case -9999:
                return R.drawable.mail_ic_folder_unread_light;
            default:
                return R.drawable.mail_ic_folder_user_light;
        }
    }
}
