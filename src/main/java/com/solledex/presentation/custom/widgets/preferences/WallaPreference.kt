/*
 * Shows a plain preference row with a transparent background and its title and summary in the
 * app's systemText color, applied again on every bind.
 */
package com.solledex.presentation.custom.widgets.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.solledex.R

class WallaPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Preference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        holder?.itemView?.apply {
            // Clearing the background lets whatever lies behind the list show through this row. It
            // is set on each bind because the row view can be reused.
            setBackgroundColor(resources.getColor(R.color.transparent))
            findViewById<TextView>(android.R.id.title).setTextColor(context.resources.getColor(R.color.systemText))
            findViewById<TextView>(android.R.id.summary).setTextColor(context.resources.getColor(R.color.systemText))
        }
    }
}
