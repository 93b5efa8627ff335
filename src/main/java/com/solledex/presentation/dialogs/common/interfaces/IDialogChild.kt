package com.solledex.presentation.dialogs.common.interfaces

/**
 * A dialog's content; it reports its result to its parent.
 */
interface IDialogChild {
    var parent: IDialogParent?
}
