/*
 * Shows a switch preference with its title and summary in the app's systemText color, and lets
 * code trigger the same handling as a tap.
 */
package com.solledex.presentation.custom.widgets.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat
import com.solledex.R

class WallaSwitchPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SwitchPreferenceCompat(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        holder?.itemView?.apply {
            // Applied after super.onBindViewHolder, so this color wins over the layout's own.
            findViewById<TextView>(android.R.id.title).setTextColor(context.resources.getColor(R.color.systemText))
            findViewById<TextView>(android.R.id.summary).setTextColor(context.resources.getColor(R.color.systemText))
        }
    }

    /**
     * Goes through the normal click handling, so when the preference is enabled the switch toggles
     * and its change listener runs just as for a tap.
     */
    fun simulateClick() {
        performClick()
    }
}
