package com.solledex.mail.utils;

public class Enums {

    /** Where a folder row is shown: the side menu or the move-to-folder dialog. */
    public enum FolderViewHolderType {
        Menu, Dialog
    }

    /** The kind of a folder row: a smart folder (unread, flagged...) or the new-folder row. */
    public enum FolderHeaderType {
        Smart, NewFolder
    }
}
