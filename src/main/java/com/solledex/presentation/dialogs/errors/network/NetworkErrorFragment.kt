/*
 * Shows a network-error dialog page that reports back only through its parent: tapping the close
 * image button sends DialogResult.Closed to the IDialogParent stored in parent. It has no view
 * model, so BaseFragment is typed with Void and viewModel is null.
 */
package com.solledex.presentation.dialogs.errors.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.databinding.DialogErrorNetworkBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

class NetworkErrorFragment : BaseFragment<Void, DialogErrorNetworkBinding>(
    R.layout.dialog_error_network, DialogErrorNetworkBinding::bind
), IDialogChild {

    companion object {

        fun newInstance() = NetworkErrorFragment().apply {
            arguments = bundleOf()
        }
    }

    /**
     * Set by the hosting dialog; while it is null, button taps are dropped by the safe call.
     */
    override var parent: IDialogParent? = null

    override val viewModel: Void? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Forces right-to-left layout on the activity window's decor view before inflating, so it
        // affects more than this fragment's own views.
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return inflater.inflate(R.layout.dialog_error_network, container, false)
    }

    override fun init() {
        handleButtons()
    }

    private fun handleButtons() {
        binding?.networkErrorCloseImgBtn?.setOnClickListener { parent?.onChildResult(DialogResult.Closed) }
    }

    private fun sendResultToParent() {
        parent?.onChildResult(DialogResult.Errors.NetworkError)
    }
}
