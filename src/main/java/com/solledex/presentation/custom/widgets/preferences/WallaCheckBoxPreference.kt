/*
 * Shows a checkbox preference whose row can swap its checkbox for a spinner while work is pending,
 * with the shown state set by code rather than by taps. A tap goes to the registered callback,
 * which can then call setState. setState stores the value, and invalidateState applies it to the
 * cached checkbox and spinner views. onBindViewHolder finds those views, tints the text, adds a
 * spinner once per row and re-applies the stored state. Until a row is bound, setState only
 * records the state.
 */
package com.solledex.presentation.custom.widgets.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import com.solledex.R
import com.solledex.core.utils.UiUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE

class WallaCheckBoxPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CheckBoxPreference(context, attrs) {

    //VARIABLES --------------------------------------------------------------------------------------------------------------------------------------------
    var state = State.UNCHECKED
        /**
         * The setter is private, so outside code changes the state only through setState, which
         * also refreshes the views.
         */
        private set

    /**
     * Receives every tap on the row; with none set, a tap does nothing.
     */
    private var callback: WallaCheckBoxPreferenceCallback? = null
    /**
     * Together with itemView, decides whether the row's views must be looked up again.
     */
    private var initialized = false
    /**
     * These view references stay null until a bind succeeds, so every view call before then is a
     * null-safe no-op.
     */
    private var itemView: ViewGroup? = null
    private var checkBox: CheckBox? = null
    private var progressBar: ProgressBar? = null

    //OVERRIDES --------------------------------------------------------------------------------------------------------------------------------------------
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        logD("onBindViewHolder -> key: $key")

        // A row whose root is not a ViewGroup is left untouched, and its stored state is not
        // applied.
        if (holder == null || holder?.itemView !is ViewGroup) {
            logE("onBindViewHolder -> error @ (holder == null || holder?.itemView !is ViewGroup)")
            return
        }

        // Setup runs whenever the preference is bound to a different row; a spinner already in
        // the row's container is reused, so it is added only once per row.
        if (!initialized || itemView !== holder?.itemView) {
            itemView = holder?.itemView as ViewGroup
            val dangerColor: Int = itemView?.context?.resources?.getColor(R.color.systemText) ?: 0xff0000FF.toInt()
            itemView?.findViewById<TextView?>(android.R.id.title)?.setTextColor(dangerColor)
            itemView?.findViewById<TextView?>(android.R.id.summary)?.setTextColor(dangerColor)
            checkBox = itemView?.findViewById(android.R.id.checkbox)

            // The progress bar shares the checkbox's container so it can take its place while loading
            progressBar = null
            if (checkBox?.parent is ViewGroup) {
                val container = checkBox?.parent as ViewGroup
                progressBar = (0 until container.childCount).map { container.getChildAt(it) }
                    .filterIsInstance<ProgressBar>().firstOrNull()
                if (progressBar == null) {
                    // Each read of preferenceProgressBar builds a new view, so it is read once and
                    // the result kept.
                    progressBar = preferenceProgressBar
                    container.addView(progressBar)
                }
            }

            initialized = true
        }

        // Posted, so it runs after this bind returns and after the superclass has set the checkbox
        // from its own checked flag. It uses no animation, so a rebound row shows its state at
        // once.
        itemView?.post {
            invalidateState(false)
        }
    }

    /**
     * Replaces the superclass click handling, so a tap neither toggles nor saves the checked
     * value. The callback picks the next state, for example setState(LOADING) and later
     * setState(CHECKED).
     */
    override fun performClick() {
        logD("performClick")
        callback?.onClicked(this)
    }

    //HELPERS --------------------------------------------------------------------------------------------------------------------------------------------
    private val preferenceProgressBar: ProgressBar
        get() {
            // Builds a fresh, hidden, indeterminate spinner on every read: a 32dp square centred
            // in its parent.
            val progressBar = ProgressBar(context)
            val progressBarSizeInPixels = UiUtil.convertDpToPixels(context, 32F).toInt()
            val layoutParams = LinearLayout.LayoutParams(
                progressBarSizeInPixels,
                progressBarSizeInPixels
            )
            layoutParams.gravity = Gravity.CENTER

            progressBar.layoutParams = layoutParams
            progressBar.visibility = View.GONE
            progressBar.isIndeterminate = true
            return progressBar
        }

    /**
     * Shows either the spinner or the checkbox, never both.
     */
    private fun toggleProgressBarVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            progressBar?.visibility = View.VISIBLE
            checkBox?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.GONE
            checkBox?.visibility = View.VISIBLE
        }
    }

    //METHODS --------------------------------------------------------------------------------------------------------------------------------------------
    fun setCallback(callback: WallaCheckBoxPreferenceCallback) {
        this.callback = callback
    }

    /**
     * Animates by default. Before any bind only the field changes, and the next bind applies it.
     */
    fun setState(state: State, shouldAnimate: Boolean = true) {
        this.state = state
        invalidateState(shouldAnimate)
    }

    /**
     * LOADING and NOT_LOADING touch only visibility, so the checkbox keeps its last checked value.
     * For example, CHECKED, then LOADING, then NOT_LOADING shows a ticked box again.
     */
    private fun invalidateState(shouldAnimate: Boolean) {
        when (state) {
            State.CHECKED -> {
                toggleProgressBarVisibility(false)
                checkBox?.isChecked = true
                // Ends the tick transition at once when no animation is wanted.
                if (!shouldAnimate) checkBox?.jumpDrawablesToCurrentState()
            }
            State.UNCHECKED -> {
                toggleProgressBarVisibility(false)
                checkBox?.isChecked = false
                if (!shouldAnimate) checkBox?.jumpDrawablesToCurrentState()
            }
            State.LOADING -> {
                toggleProgressBarVisibility(true)
            }
            State.NOT_LOADING -> {
                toggleProgressBarVisibility(false)
            }
        }
    }

    //ENUMS --------------------------------------------------------------------------------------------------------------------------------------------
    enum class State() {
        CHECKED, UNCHECKED, LOADING, NOT_LOADING
    }

    //INTERFACES --------------------------------------------------------------------------------------------------------------------------------------------
    interface WallaCheckBoxPreferenceCallback {
        fun onClicked(checkBoxPreference: WallaCheckBoxPreference)
    }
}
