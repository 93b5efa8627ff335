package com.solledex.mail.ui.listeners;

import com.solledex.mail.objects.FoldersObject;
import com.solledex.mail.utils.Enums;

/**
 * A folder picked in the menu or in the move-to-folder dialog.
 */
public interface FolderListeners {
    void onFolderSelected(int folderId, Enums.FolderViewHolderType type, FoldersObject.FoldersEntity folderEntity);

    /** The move-to-folder dialog was closed without a pick. */
    void onFolderDialogClosed();
}
