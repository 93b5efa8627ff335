package com.solledex.utils.kotlin_extensions

import androidx.fragment.app.FragmentManager
import com.solledex.presentation.dialogs.common.ParentDialogFragment
import com.solledex.presentation.dialogs.common.entities.DialogType

/**
 * Shows the dialog of dialogType through this fragment manager; nothing is shown once the
 * manager's state is saved or it is destroyed.
 */
fun FragmentManager.showDialog(dialogType: DialogType) {
    if (isStateSaved || isDestroyed) return
    ParentDialogFragment.newInstance(dialogType).show(this, ParentDialogFragment.TAG)
}

@JvmName("showDialogWith")
fun showDialog(fragmentManager: FragmentManager, dialogType: DialogType) =
    fragmentManager.showDialog(dialogType)
