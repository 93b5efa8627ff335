package com.solledex.presentation.custom.widgets.toolbar_item

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil.Companion.ItemFontSize
import com.solledex.databinding.LayoutWidgetItemToolbarBinding

/**
 * The item screen's top bar: back, save and share buttons. A tap on the bar itself opens or
 * closes the font size row, whose bar and small/large buttons change the item's font size.
 */
class WallaItemToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    private val binding: LayoutWidgetItemToolbarBinding = LayoutWidgetItemToolbarBinding.inflate(LayoutInflater.from(context), this)

    private var callback: WallaItemToolbarCallback? = null

    var state: State = State.DEFAULT
        private set

    private var saveActivated = false

    init {
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        setBackgroundColor(ContextCompat.getColor(context, R.color.systemBackground))
        initClicks()
        updateState(State.DEFAULT, notify = false)
    }

    private fun initClicks() = with(binding) {
        itemToolbarLayout.setOnClickListener {
            callback?.onToolbarLayoutClick()
            updateState(if (state == State.DEFAULT) State.FONT_SIZE_SELECTION else State.DEFAULT)
        }
        itemToolbarBackBtn.setOnClickListener { callback?.onBackBtnClick() }
        itemToolbarSaveBtn.setOnClickListener {
            // The new state is reported; the screen confirms it through setSaveButtonActivated.
            callback?.onSaveBtnClick(!saveActivated)
        }
        itemToolbarFacebookBtn.setOnClickListener { callback?.onFacebookBtnClick() }
        itemToolbarWhatsappBtn.setOnClickListener { callback?.onWhatsappBtnClick() }
        itemToolbarShareBtn.setOnClickListener { callback?.onShareBtnClick() }
        itemToolbarFontSizeSmall.setOnClickListener { fontSizePSeekBar.decrease() }
        itemToolbarFontSizeLarge.setOnClickListener { fontSizePSeekBar.increase() }
        fontSizePSeekBar.onFontSizeChanged = { callback?.onFontSizeChanged(it) }
    }

    private fun updateState(newState: State, notify: Boolean = true) {
        state = newState
        binding.fontSizeGroup.isVisible = newState == State.FONT_SIZE_SELECTION
        if (notify) callback?.onStateChanged(newState)
    }

    fun setSaveButtonActivated(activated: Boolean) {
        saveActivated = activated
        binding.itemToolbarSaveBtn.isActivated = activated
    }

    /**
     * Sets the bar's colour from a colour string; an unparsable one leaves it as it is.
     */
    fun setColor(color: String, animate: Boolean = true) {
        val destination = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            return
        }
        if (animate) {
            val current = (background as? ColorDrawable)?.color ?: destination
            ObjectAnimator.ofObject(this, "backgroundColor", ArgbEvaluator(), current, destination)
                .setDuration(COLOR_ANIMATION_DURATION)
                .start()
        } else {
            setBackgroundColor(destination)
        }
    }

    enum class State {
        DEFAULT,
        FONT_SIZE_SELECTION
    }

    inner class Initializer(
        private val shareButtonsVisible: Boolean = true,
        private val saveButtonVisible: Boolean = true,
        private val fontSize: ItemFontSize = ItemFontSize.default,
        private val verticalColor: String? = null,
        private val callback: WallaItemToolbarCallback? = null
    ) {
        fun initialize() = with(binding) {
            this@WallaItemToolbar.callback = callback
            itemToolbarFacebookBtn.isVisible = shareButtonsVisible
            itemToolbarWhatsappBtn.isVisible = shareButtonsVisible
            itemToolbarShareBtn.isVisible = shareButtonsVisible
            itemToolbarSaveBtn.isVisible = saveButtonVisible
            fontSizePSeekBar.fontSize = fontSize
            verticalColor?.let { setColor(it, animate = false) }
            updateState(State.DEFAULT, notify = false)
        }
    }

    companion object {
        private const val COLOR_ANIMATION_DURATION = 250L
    }
}
