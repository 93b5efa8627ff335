/*
 * Builds a row of bottom-bar buttons inside a Toolbar, tracks which one is selected, recolours the
 * row's background and logs taps to Firebase Analytics. Initializer.initialize must run first: it
 * calls handleButtons, which replaces any existing buttons with one icon-and-label column per
 * BottomBarItemDTO and stores the unselected tint. A tap updates selectedItemId, sends analytics,
 * runs the item callback and calls updateButtonSelection, which reads each icon's item id from its
 * tag and tints the matching icon. setColor changes the background on its own, at once or
 * animated.
 */
package com.solledex.presentation.custom.widgets.bottom_toolbar

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.rd.utils.DensityUtils
import com.solledex.R
import com.solledex.data.entities.menu.BottomBarItemDTO
import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata
import com.solledex.databinding.LayoutWidgetBottomToolbarBinding
import com.solledex.domain.usecases.analytics.SendScreenViewUseCase

import org.koin.java.KoinJavaComponent

class WallaBottomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    private val binding: LayoutWidgetBottomToolbarBinding = LayoutWidgetBottomToolbarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved lazily from Koin on first use, which happens only when the item with id 4 is
     * tapped.
     */
    private val sendScreenViewUseCase: SendScreenViewUseCase by KoinJavaComponent.inject(SendScreenViewUseCase::class.java)

    /**
     * Unselected tint for icons and labels; replaced by the resolved colour each time
     * handleButtons runs.
     */
    private var color: Int = DEFAULT_COLOR
    private var selectedItemId: Int? = null

    init {
        handleInsets()
    }

    private fun handleInsets() {
        // Zero content insets stop the Toolbar from indenting the button row.
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        clipToPadding = false
    }

    private fun handleButtons(@ColorRes colorResId: Int, buttons: List<BottomBarItemDTO>) {
        // Clears earlier buttons so a second initialize rebuilds the row instead of appending to
        // it.
        binding.wallaToolbarLayout.removeAllViews()
        color = ContextCompat.getColor(context, colorResId)

        buttons.map { dto ->
            LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(DensityUtils.dpToPx(50), DensityUtils.dpToPx(50), 1F)
                gravity = Gravity.CENTER_HORIZONTAL
                orientation = LinearLayout.VERTICAL

                ImageView(this.context).apply {
                    // The tag carries the item id, e.g. id 2 gives "bottomBarIcon2";
                    // updateButtonSelection parses it back to Int, or null when dto.id is null.
                    tag = BOTTOM_BAR_ICON_TAG + dto.id
                    layoutParams = LinearLayout.LayoutParams(DensityUtils.dpToPx(24), DensityUtils.dpToPx(24))
                    gravity = Gravity.CENTER
                    setImageResource(dto.icon)
                    imageTintMode = PorterDuff.Mode.SRC_ATOP
                    imageTintList = ColorStateList.valueOf(color)
                }.also { addView(it) }

                TextView(this.context).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.CENTER
                    text = dto.title
                    textSize = 12F
                    setTextColor(color)
                    typeface = Typeface.createFromAsset(this.context.assets, "font/almoni_light.otf")
                }.also { addView(it) }

                setOnClickListener {
                    // Tapping a different item selects it, except id 3, which resets to 0; tapping
                    // the selected item also resets to 0. E.g. with 2 selected: tap 4 gives 4, tap
                    // 3 gives 0, tap 2 gives 0. Unless some item has id 0, a value of 0 leaves
                    // every icon unselected.
                    selectedItemId = when(dto.id != selectedItemId) {
                        true -> when {
                            dto.id == 3 -> 0
                            else -> dto.id
                        }
                        false -> 0
                    }

                    dto.id?.let { id -> sendBottombarAnalitics(id) }
                    dto.callback?.invoke()
                    // Only icon tints change here; labels keep the unselected colour.
                    updateButtonSelection()
                }
            }
        }.forEach { binding.wallaToolbarLayout.addView(it) }
    }

    private fun updateButtonSelection() {
        for (index in 0 until binding.wallaToolbarLayout.childCount) {
            var color = ContextCompat.getColor(context, R.color.bottomBarSelectedColor)
            val layout = binding.wallaToolbarLayout.getChildAt(index) as LinearLayout
            // Relies on the structure built in handleButtons: each child is a LinearLayout whose
            // first child is the icon.
            val view = layout.getChildAt(0) as ImageView

            val viewId = view.tag.toString().removePrefix(BOTTOM_BAR_ICON_TAG).toIntOrNull()

            // A null selection, or an icon whose tag yields a different id or no id, falls back to
            // the unselected colour.
            if (selectedItemId == null || viewId != selectedItemId) color = this.color

            view.imageTintList = ColorStateList.valueOf(color)
        }
    }

    fun setItemSelected(id: Int) {
        selectedItemId = id
        updateButtonSelection()
    }

    fun setColor(@ColorRes colorResId: Int? = null, colorString: String? = null, animate: Boolean = true) {
        // A resource id wins over a colour string; with neither, the background goes to
        // DEFAULT_COLOR.
        val destination = when {
            colorResId != null -> parseColor(colorResId)
            colorString != null -> parseColor(colorString)
            else -> DEFAULT_COLOR
        }

        binding.apply {
            when(animate) {
                true -> {
                    // The current colour may be a raw ARGB value or a resource id; parseColor(Int)
                    // handles both through its fallback.
                    val currentColor = parseColor(getCurrentBackgroundColor())

                    // Animates the backgroundColor property over 250 ms, with ArgbEvaluator
                    // blending the two ARGB values channel by channel.
                    ObjectAnimator.ofObject(wallaToolbarLayout, "backgroundColor", ArgbEvaluator(), currentColor, destination)
                        .setDuration(250)
                        .start()
                }
                false -> wallaToolbarLayout.setBackgroundColor(destination)
            }
        }
    }

    private fun parseColor(@ColorRes color: Int): Int {
        return try {
            // An int that is not a colour resource id makes getColor throw, and the catch returns
            // it unchanged as an ARGB value.
            resources.getColor(color)
        } catch (e: Exception) {
            color
        }
    }

    private fun parseColor(color: String): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            // A string that Color.parseColor rejects, such as "#12", yields DEFAULT_COLOR.
            DEFAULT_COLOR
        }
    }

    private fun getCurrentBackgroundColor(): Int {
        val color = when (val background = binding.wallaToolbarLayout.background) {
            is ColorDrawable -> background.color
            else -> R.color.systemBackground
        }

        return color
    }

    private fun sendBottombarAnalitics(buttonID: Int) {
        // Ids 1 to 4 map to fixed names and any other id logs "hompage"; only id 4 also reports a
        // screen view before the footer event.
        val name = when (buttonID) {
            1 -> "category"
            2 -> "newsflash"
            3 -> "mail"
            4 -> {
                val metadata = BaseScreenMetadata("profile")
                metadata.params.putString("screen_class", "SettingsView")
                metadata.params.putString("screen_name", "SettingsView")
                sendScreenViewUseCase.invoke(SendScreenViewUseCase.Params(metadata))
                "profile"
            }
            else -> "hompage"
        }
        Firebase.analytics.logEvent("footer", bundleOf("click" to name))
    }

    inner class Initializer(
        @ColorRes private val colorResId: Int? = null,
        private val buttons: List<BottomBarItemDTO> = arrayListOf()
    ) {
        fun initialize() {
            initializeLayout()
        }

        private fun initializeLayout() {
            handleButtons(colorResId = colorResId ?: R.color.systemText, buttons = buttons)
        }
    }

    // region Object
    companion object {
        const val DEFAULT_COLOR = Color.BLACK
        const val BOTTOM_BAR_ICON_TAG = "bottomBarIcon"
    }
    // endregion
}
