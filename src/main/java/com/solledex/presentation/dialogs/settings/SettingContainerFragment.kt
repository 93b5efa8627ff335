/*
 * Shows one settings screen inside a dialog container and passes dialog results upward.
 * newInstance stores the chosen DialogChild.Settings in the fragment arguments. onCreateView reads
 * it back and gives it to addChild, along with childFragmentManager and the
 * settingFragmentContainer id. The close button and every result from the child both go through
 * onChildResult to this fragment's own parent. The host must set parent; while it is null, results
 * are dropped.
 */
package com.solledex.presentation.dialogs.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.databinding.DialogSettingContainerBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.entities.DialogChild
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

class SettingContainerFragment : BaseFragment<Void, DialogSettingContainerBinding>(R.layout.dialog_setting_container, DialogSettingContainerBinding::bind), IDialogParent, IDialogChild {

    // ------------------------------- Final Members ------------------------------------

    companion object {
        /**
         * Bundle key that newInstance writes and getChild reads, so the child survives fragment
         * recreation through the arguments.
         */
        private const val EXTRA_CHILD = "child"

        fun newInstance(child: DialogChild.Settings): SettingContainerFragment {
            val fragment = SettingContainerFragment()
            // The child is read back with getSerializable, so it must be Serializable to go
            // through bundleOf.
            fragment.arguments = bundleOf(EXTRA_CHILD to child)
            return fragment
        }
    }

    // ---------------------------- Protected Overridden Methods ----------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_setting_container, container, false)
        // With no child argument, nothing is added and the container stays empty.
        getChild()?.apply {
            this@SettingContainerFragment.addChild(this, childFragmentManager, R.id.settingFragmentContainer)
        }
        return view
    }

    override fun init() {
        // Only the close button is wired here; results from the embedded child arrive through
        // onChildResult.
        handleButtons()
    }

    // ---------------------------- Public Overridden Methods ----------------------------

    override fun getViewModel(): Void? = null

    // --------------------------------- Private Methods --------------------------------

    private fun handleButtons() {
        // If binding is null at this point, no listener is set and the close button does nothing.
        binding?.closeBtn?.setOnClickListener {
            onChildResult(DialogResult.Closed)
        }
    }

    /**
     * Returns null when there are no arguments or no value under EXTRA_CHILD.
     */
    private fun getChild(): DialogChild? = arguments?.getSerializable(EXTRA_CHILD) as DialogChild?

    // ---------------------------------- Public Methods ---------------------------------

    override fun onChildResult(result: DialogResult) {
        // This fragment is parent to its child and child to its own parent, so any result,
        // including Closed, is passed up unchanged.
        parent?.onChildResult(result)
    }

    // -------------------------------- Interface Implementations ------------------------

    override var parent: IDialogParent? = null

}
