/*
 * Shows a multi-select list preference whose title and summary take the app's systemText color on
 * every bind.
 */
package com.solledex.presentation.custom.widgets.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.MultiSelectListPreference
import androidx.preference.PreferenceViewHolder
import com.solledex.R

class WallaMultiSelectListPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MultiSelectListPreference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        holder?.itemView?.apply {
            // Follows super.onBindViewHolder, so it overrides the layout's text color. It repeats
            // on each bind because a reused row may have been colored differently.
            findViewById<TextView>(android.R.id.title).setTextColor(context.resources.getColor(R.color.systemText))
            findViewById<TextView>(android.R.id.summary).setTextColor(context.resources.getColor(R.color.systemText))
        }
    }
}
