package com.solledex.pikudhaoref.ui.activities.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.pikudhaoref.R
import com.solledex.pikudhaoref.models.NotificationItem

/**
 * A header row of the alert settings lists.
 */
class PikudAorefHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val headerText: TextView = view.findViewById<TextView>(R.id.notification_header_text)!!

    fun bind(item: NotificationItem, isOnBoarding: Boolean) {
        headerText.text = item.text
        PikudAorefModule.internal.dependencies.hostingApplication.let {
            headerText.setTextColor(if (isOnBoarding) it.pikudOnBoardingButtonsTextColor else it.headersColor)
        }
    }
}
