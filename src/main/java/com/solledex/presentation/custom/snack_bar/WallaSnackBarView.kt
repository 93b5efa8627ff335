/*
 * Fills and animates the content of a custom snackbar. A caller passes SnackBarParams and a
 * dismiss callback to setParams, which stores both and then fills the optional icon, the title and
 * two optional buttons from them. While the view is attached to a window it is registered on the
 * default EventBus, so a DismissAll event, like any button click, runs the stored dismiss
 * callback. animateContentIn scales the icon in when the snackbar appears.
 */
package com.solledex.presentation.custom.snack_bar

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.ContentViewCallback
import com.solledex.databinding.SnackBarViewBinding
import com.solledex.presentation.event_bus.BusEventType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WallaSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {
    /**
     * Inflating with this as the parent attaches the layout's views directly under this
     * ConstraintLayout.
     */
    private val binding: SnackBarViewBinding = SnackBarViewBinding.inflate(LayoutInflater.from(context), this)

    // region Base
    init {
        // Lets children draw into the padding area, which the icon may need while its overshoot
        // scale goes past 1.
        clipToPadding = false
    }

    // endregion

    // region Lifecycle
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registered only while attached and unregistered on detach, so the bus keeps no reference
        // to a view that has left the window.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        EventBus.getDefault().unregister(this)
    }

    // endregion

    // region Properties
    private var params: SnackBarParams? = null
    /**
     * Null until setParams runs, so until then button clicks and DismissAll events do nothing.
     */
    private var requestDismiss: (() -> Unit)? = null

    // endregion

    // region Listeners
    override fun animateContentIn(delay: Int, duration: Int) {
        val imgVwScaleUpX = ObjectAnimator.ofFloat(binding.wallaSnackBarImgVw, View.SCALE_X, 0f, 1f)
        val imgVwScaleUpY = ObjectAnimator.ofFloat(binding.wallaSnackBarImgVw, View.SCALE_Y, 0f, 1f)

        AnimatorSet().apply {
            // Overshoot makes the icon grow slightly past full size before settling at scale 1.
            interpolator = OvershootInterpolator()
            this.duration = 500
            playTogether(imgVwScaleUpX, imgVwScaleUpY)
            start()
        }
    }

    override fun animateContentOut(delay: Int, duration: Int) {

    }
    // endregion

    // region Methods
    fun setParams(
        params: SnackBarParams,
        requestDismiss: () -> Unit
    ) {
        // Both fields are set first because the handle methods and the click listeners read them.
        this.params = params
        this.requestDismiss = requestDismiss

        handleIcon()
        handleText()

        handleButton(
            snackBarButton = params.primaryButton,
            buttonView = binding.wallaSnackBarPrimaryBtn
        )
        handleButton(
            snackBarButton = params.secondaryButton,
            buttonView = binding.wallaSnackBarSecondaryBtn
        )
    }
    // endregion

    // region Private Methods
    private fun handleIcon() {
        params?.icon?.let {
            binding.wallaSnackBarImgVw.apply {
                visibility = VISIBLE
                setImageResource(it)
            }
        } ?: kotlin.run {
            binding.wallaSnackBarImgVw.visibility = GONE
        }
    }

    private fun handleText() {
        params?.let { params ->
            binding.wallaSnackBarTitleTxtVw.apply {
                // params.text is a string resource id, resolved here; button labels are resolved
                // the same way.
                text = context.resources.getString(params.text)
            }

            // The error text starts hidden every time params are applied.
            binding.wallaSnackBarErrorTxtVw.visibility = View.GONE
        }
    }

    private fun handleTextLongClick(view: View): Boolean {
        binding.wallaSnackBarErrorTxtVw.visibility = View.VISIBLE

        return true
    }

    private fun handleButton(
        snackBarButton: SnackBarParams.SnackBarButton?,
        buttonView: Button
    ) {
        // A null button hides its view; otherwise a click runs the button's own action and then
        // dismisses the snackbar.
        snackBarButton?.let { button ->
            buttonView.apply {
                text = context.resources.getString(button.text)
                visibility = VISIBLE
                setOnClickListener {
                    button.onClick.invoke()
                    requestDismiss?.invoke()
                }
            }
        } ?: kotlin.run {
            buttonView.visibility = GONE
        }
    }
    // endregion

    // region Event Bus
    @Subscribe
    fun onWallaSnackBarBusEvent(event: BusEventType.WallaSnackBarEvents) {
        when (event) {
            BusEventType.WallaSnackBarEvents.DismissAll -> requestDismiss?.invoke()
        }
    }
    // endregion
}
