/*
 * Runs an admin password dialog page: a one-time-code style input collects the password,
 * AdminPasswordViewModel checks it, and the outcome is shown before it is reported to the parent.
 * Completing the OTP view calls onPasswordEntered, which drops null or empty input and forwards
 * the rest to the view model. The view model posts an AdminPasswordViewState, and a non-null
 * success triggers a success or error animation. After DISMISS_DELAY, a
 * DialogResult.General.AdminPassword goes to the IDialogParent. The close button sends the same
 * result with false. A separate one-shot UI state can ask this fragment to show a nested dialog
 * through childFragmentManager.
 */
package com.solledex.presentation.dialogs.general.admin_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.TAG
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.databinding.DialogAdminPasswordBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent
import com.solledex.utils.kotlin_extensions.showDialog
import `in`.aabhasjindal.otptextview.OTPListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class AdminPasswordFragment : BaseFragment<AdminPasswordViewModel, DialogAdminPasswordBinding>(
    R.layout.dialog_admin_password, DialogAdminPasswordBinding::bind
), IDialogChild {

    companion object {

        /**
         * Milliseconds between showing the result on the OTP view and reporting it to the parent,
         * so the user sees the outcome first.
         */
        private const val DISMISS_DELAY = 750L

        fun newInstance() = AdminPasswordFragment().apply {
            arguments = bundleOf()
        }
    }

    override var parent: IDialogParent? = null

    /**
     * Resolved by Koin under this named qualifier, which has to match the qualifier used where the
     * view model is defined.
     */
    override val viewModel: AdminPasswordViewModel by viewModel(
        qualifier = named("admin_password_dialog_vm")
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        activity?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return inflater.inflate(R.layout.dialog_admin_password, container, false)
    }

    override fun init() {
        observeViewStates()
        initOtpView()
        handleButtons()
    }

    private fun observeViewStates() {
        viewModel.adminPasswordViewState.observe(viewLifecycleOwner) { onAdminPasswordViewStateChanged(it) }
        viewModel.uiViewState.observe(viewLifecycleOwner) { onUiViewStateChanged(it.contentIfNotHandled) }
    }

    private fun initOtpView() {
        binding?.adminPasswordOtpView?.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {}
            override fun onOTPComplete(otp: String) { onPasswordEntered(otp) }
        })
    }

    private fun handleButtons() {
        binding?.closeBtn?.setOnClickListener { sendResultToParent(success = false) }
    }

    private fun onAdminPasswordViewStateChanged(viewState: AdminPasswordViewState?) {

        logD("onAdminPasswordViewStateChanged -> viewState: $viewState")

        // The view model's getter seeds a state whose success is null, so that first emission does
        // nothing here; only a finished check reaches onPasswordResult.
        viewState?.success?.let { safeSuccess ->
            onPasswordResult(safeSuccess)
        }
    }

    private fun onPasswordResult(success: Boolean) {

        logD("onPasswordResult -> success: $success")

        // Both calls are queued on the view, so the animation runs first and the parent gets the
        // result about 750 ms later, on failure as well as on success.
        binding?.adminPasswordOtpView?.post {
            if (success) binding?.adminPasswordOtpView?.showSuccess()
            else binding?.adminPasswordOtpView?.showError()
        }
        binding?.adminPasswordOtpView?.postDelayed({ sendResultToParent(success) }, DISMISS_DELAY)
    }

    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {

        // Events that were already consumed come through contentIfNotHandled as null and stop
        // here.
        uiViewState ?: return

        val safeType = uiViewState.type ?: return

        when (safeType) {
            is SingleUiViewStateType.ShowDialog -> { childFragmentManager.showDialog(safeType.dialogType) }
            else -> logE("Support for ${safeType::class.java.simpleName} is not implemented in $TAG")
        }
    }

    private fun onPasswordEntered(password: String?) {

        logD("onPasswordEntered")

        if (password.isNullOrEmpty()) {
            logE("onPasswordEntered -> error @ (password.isNullOrEmpty())")
            return
        }

        viewModel.onPasswordEntered(password = password)
    }

    private fun sendResultToParent(success: Boolean) {
        parent?.onChildResult(
            DialogResult.General.AdminPassword(success)
        )
    }
}
