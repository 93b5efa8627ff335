package com.solledex.pikudhaoref.models

import android.content.Context
import androidx.annotation.StringRes
import com.solledex.pikudhaoref.R

/**
 * A choice of which alerts the user gets: all areas, the areas the user chose, or none. Its text is
 * the choice's.
 */
class PikudAorefNotificationSelection(context: Context, viewType: Int, val selection: Selection) :
    NotificationItem(viewType, context.getString(selection.text)) {

    /** Stored by name (PrefManager), as the app's own settings read it back. */
    enum class Selection(@StringRes val text: Int) {
        All(R.string.pikud_aoref_notifications_activity_all_notifications),
        Custom(R.string.pikud_aoref_notifications_activity_custom_notifications),
        Off(R.string.pikud_aoref_notifications_activity_notifications_off)
    }
}
