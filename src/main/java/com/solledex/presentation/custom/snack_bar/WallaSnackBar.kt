package com.solledex.presentation.custom.snack_bar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.solledex.databinding.SnackBarLayoutBinding

/**
 * A snack bar whose content is a WallaSnackBarView (snack_bar_layout). Its buttons dismiss it
 * after running their action.
 */
class WallaSnackBar private constructor(
    parent: ViewGroup,
    content: WallaSnackBarView
) : BaseTransientBottomBar<WallaSnackBar>(parent, content, content) {

    fun showAndReturnWallaSnackBar(): WallaSnackBar {
        show()
        return this
    }

    companion object {

        /**
         * Builds the snack bar in the nearest CoordinatorLayout above view, or else in the
         * window's content frame, as Snackbar.make does.
         */
        fun make(view: View, snackBarType: SnackBarType): WallaSnackBar {
            val parent = findSuitableParent(view)
                ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            val content = SnackBarLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            val params = snackBarType.params

            return WallaSnackBar(parent, content).apply {
                duration = params.duration.length
                // The base layout pads and tints itself like a Snackbar; the view draws its own
                // background.
                this.view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                this.view.setPadding(0, 0, 0, 0)
                content.setParams(params) { dismiss() }
            }
        }

        private fun findSuitableParent(view: View): ViewGroup? {
            var current: View? = view
            var fallback: ViewGroup? = null
            while (current != null) {
                if (current is CoordinatorLayout) return current
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
                current = current.parent as? View
            }
            return fallback
        }
    }
}
