package com.solledex.presentation.custom.widgets.toolbar

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.solledex.R
import com.solledex.databinding.LayoutWidgetToolbarBinding

/**
 * The screens' top bar: a title (text or logo) between a left and a right button, each button
 * with an optional badge. Clicks go to the WallaToolbarCallback given to Initializer.
 */
class WallaToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    private val binding: LayoutWidgetToolbarBinding = LayoutWidgetToolbarBinding.inflate(LayoutInflater.from(context), this)

    private var callback: WallaToolbarCallback? = null

    @ColorInt
    private var contentColor: Int = ContextCompat.getColor(context, R.color.white)

    @ColorRes
    private var leftBtnTint: Int? = null

    @ColorRes
    private var rightBtnTint: Int? = null

    init {
        // Zero insets let the button row span the full width.
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        setBackgroundColor(ContextCompat.getColor(context, R.color.systemBackground))
        initClicks()
    }

    private fun initClicks() = with(binding) {
        wallaToolbarLayout.setOnClickListener { callback?.onToolbarLayoutClick() }
        toolbarTitleTxtVw.setOnClickListener { callback?.onTitleClick() }
        toolbarTitleImgVw.setOnClickListener { callback?.onTitleClick() }
        toolbarLeftBtn.setOnClickListener { callback?.onLeftBtnClick() }
        toolbarRightBtn.setOnClickListener { callback?.onRightBtnClick() }
    }

    /**
     * TEXT shows titleText, IMAGE shows titleImage, NONE shows neither.
     */
    fun setTitle(titleType: TitleType, @DrawableRes titleImage: Int? = null, titleText: String? = null) = with(binding) {
        toolbarTitleTxtVw.isVisible = titleType == TitleType.TEXT
        toolbarTitleImgVw.isVisible = titleType == TitleType.IMAGE
        when (titleType) {
            TitleType.TEXT -> {
                toolbarTitleTxtVw.text = titleText.orEmpty()
                toolbarTitleTxtVw.contentDescription = titleText
            }
            TitleType.IMAGE -> titleImage?.let { toolbarTitleImgVw.setImageResource(it) }
            TitleType.NONE -> {}
        }
    }

    /**
     * Shows the left button with the given icon; null hides it. The tint defaults to the one the
     * Initializer gave the button.
     */
    fun setLeftButton(@DrawableRes icon: Int? = null, @ColorRes tintRes: Int? = leftBtnTint) {
        setButton(binding.toolbarLeftBtn, icon, tintRes)
    }

    /**
     * Shows the right button with the given icon; null hides it. The tint defaults to the one the
     * Initializer gave the button.
     */
    fun setRightButton(@DrawableRes icon: Int? = null, @ColorRes tintRes: Int? = rightBtnTint) {
        setButton(binding.toolbarRightBtn, icon, tintRes)
    }

    private fun setButton(button: android.widget.ImageButton, @DrawableRes icon: Int?, @ColorRes tintRes: Int?) {
        if (icon == null) {
            button.visibility = View.GONE
            return
        }
        button.visibility = View.VISIBLE
        button.setImageResource(icon)
        button.imageTintList = ColorStateList.valueOf(
            tintRes?.let { ContextCompat.getColor(context, it) } ?: contentColor
        )
    }

    fun showLeftBadge(badgeText: String) = with(binding.toolbarLeftBadgeTxtVw) {
        text = badgeText
        visibility = View.VISIBLE
    }

    fun hideLeftBadge() {
        binding.toolbarLeftBadgeTxtVw.visibility = View.GONE
    }

    fun showRightBadge(badgeText: String) = with(binding.toolbarRightBadgeTxtVw) {
        text = badgeText
        visibility = View.VISIBLE
    }

    fun hideRightBadge() {
        binding.toolbarRightBadgeTxtVw.visibility = View.GONE
    }

    /**
     * Sets the bar's background: a colour resource wins over a colour string. With neither, or an
     * unparsable string, the bar goes back to the screen background colour.
     */
    fun setColor(@ColorRes colorResId: Int? = null, color: String? = null, animate: Boolean = true) {
        val destination = when {
            colorResId != null -> ContextCompat.getColor(context, colorResId)
            color != null -> try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                ContextCompat.getColor(context, R.color.systemBackground)
            }
            else -> ContextCompat.getColor(context, R.color.systemBackground)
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

    enum class TitleType {
        NONE,
        TEXT,
        IMAGE
    }

    /**
     * Sets the whole bar up at once. toolbarContentColor colours the title text and any button
     * without a tint of its own; the badge flags only say whether a badge starts shown.
     */
    inner class Initializer(
        @ColorRes private val toolbarContentColor: Int? = null,
        @ColorRes private val backgroundColor: Int? = null,
        private val titleType: TitleType = TitleType.NONE,
        private val titleText: String? = null,
        @DrawableRes private val titleImage: Int? = null,
        @DrawableRes private val leftBtnImage: Int? = null,
        private val leftBtnBadgeVisible: Boolean = false,
        @ColorRes private val leftBtnTintRes: Int? = null,
        @DrawableRes private val rightBtnImage: Int? = null,
        private val rightBtnBadgeVisible: Boolean = false,
        @ColorRes private val rightBtnTintRes: Int? = null,
        private val callback: WallaToolbarCallback? = null
    ) {

        /**
         * The news flashes screen's form: a string resource title and a close button on the
         * right.
         */
        constructor(
            @ColorRes backgroundColor: Int,
            titleType: TitleType,
            @StringRes title: Int,
            @DrawableRes closeBtnDrawable: Int,
            toolbarCallback: WallaToolbarCallback
        ) : this(
            backgroundColor = backgroundColor,
            titleType = titleType,
            titleText = this@WallaToolbar.context.getString(title),
            rightBtnImage = closeBtnDrawable,
            callback = toolbarCallback
        )

        fun initialize() {
            this@WallaToolbar.callback = callback
            contentColor = ContextCompat.getColor(context, toolbarContentColor ?: R.color.white)
            binding.toolbarTitleTxtVw.setTextColor(contentColor)
            backgroundColor?.let { setColor(colorResId = it, animate = false) }
            setTitle(titleType, titleImage, titleText)
            leftBtnTint = leftBtnTintRes
            rightBtnTint = rightBtnTintRes
            setLeftButton(leftBtnImage)
            setRightButton(rightBtnImage)
            binding.toolbarLeftBadgeTxtVw.isVisible = leftBtnBadgeVisible
            binding.toolbarRightBadgeTxtVw.isVisible = rightBtnBadgeVisible
        }
    }

    companion object {
        private const val COLOR_ANIMATION_DURATION = 250L
    }
}
