package com.solledex.presentation.dialogs.common

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild

/**
 * Dialog content without a view model that closes itself: onTimerFinished() is called
 * autoDismissTime milliseconds after the view is shown, unless the view goes first.
 */
abstract class AutoDismissDialogFragment<VB : ViewBinding>(
    @LayoutRes layoutRes: Int,
    bind: (View) -> VB,
    private val autoDismissTime: Long
) : BaseFragment<Nothing, VB>(layoutRes, bind), IDialogChild {

    private val handler = Handler(Looper.getMainLooper())
    private val timerRunnable = Runnable { onTimerFinished() }

    abstract fun onTimerFinished()

    override fun onStart() {
        super.onStart()
        handler.postDelayed(timerRunnable, autoDismissTime)
    }

    override fun onStop() {
        handler.removeCallbacks(timerRunnable)
        super.onStop()
    }
}
