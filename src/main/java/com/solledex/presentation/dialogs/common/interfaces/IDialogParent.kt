package com.solledex.presentation.dialogs.common.interfaces

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.solledex.presentation.dialogs.common.DialogChildFragmentFactory
import com.solledex.presentation.dialogs.common.entities.DialogChild
import com.solledex.presentation.dialogs.common.entities.DialogResult

/**
 * Hosts a dialog's content (its child) and receives the child's result.
 */
interface IDialogParent {

    fun onChildResult(result: DialogResult)

    /**
     * Shows the fragment of child in the container and makes this its parent. Returns false (and
     * shows nothing) for a child with no fragment in the app.
     */
    fun addChild(child: DialogChild, fragmentManager: FragmentManager, @IdRes containerId: Int): Boolean {
        val fragment = DialogChildFragmentFactory.create(child, this) ?: return false
        (fragment as? IDialogChild)?.parent = this
        fragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commitNowAllowingStateLoss()
        return true
    }
}
