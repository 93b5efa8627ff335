/*
 * Shows a list preference whose title and summary take the app's systemText color each time a row
 * is bound.
 */
package com.solledex.presentation.custom.widgets.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import com.solledex.R

class WallaListPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ListPreference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        holder?.itemView?.apply {
            // Applied after the superclass bind so this color wins over the layout's own. Repeated
            // on each bind because rows are reused.
            findViewById<TextView>(android.R.id.title).setTextColor(context.resources.getColor(R.color.systemText))
            findViewById<TextView>(android.R.id.summary).setTextColor(context.resources.getColor(R.color.systemText))
        }
    }
}
