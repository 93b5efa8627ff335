package com.solledex.pikudhaoref.ui.activities.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solledex.pikudhaoref.R
import com.solledex.pikudhaoref.models.NotificationItem
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection
import com.solledex.pikudhaoref.models.PikudAorefSoundSelection
import com.solledex.pikudhaoref.ui.activities.holders.BaseRxViewHolder
import com.solledex.pikudhaoref.ui.activities.holders.PikudAorefHeaderHolder
import com.solledex.pikudhaoref.ui.activities.holders.PikudAorefNotificationHolder
import com.solledex.pikudhaoref.ui.activities.holders.PikudAorefSeparatorHolder
import com.solledex.pikudhaoref.ui.activities.holders.PikudAorefSoundHolder

/**
 * The alert settings list: headers, separators, alert choices and sounds, each row by its item's
 * view type. In the onboarding dialog the rows take the onboarding colours.
 */
class PikudAorefNotificationsAdapter(
    private val items: MutableList<NotificationItem>,
    private val listener: AdapterSelectionListener,
    private val isOnBoarding: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What a tap on a choice or a sound asks of the screen. */
    interface AdapterSelectionListener {
        fun onNotificationSelection(selection: PikudAorefNotificationSelection)
        fun onSoundSelection(selection: PikudAorefSoundSelection)
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            NotificationItem.VIEW_TYPE_HEADER ->
                PikudAorefHeaderHolder(inflater.inflate(R.layout.view_holder_pikud_header, parent, false))
            NotificationItem.VIEW_TYPE_NOTIFICATION_SELECTION ->
                PikudAorefNotificationHolder(inflater.inflate(R.layout.view_holder_pikud_notification_and_sound, parent, false))
            NotificationItem.VIEW_TYPE_SOUND_SELECTION ->
                PikudAorefSoundHolder(inflater.inflate(R.layout.view_holder_pikud_notification_and_sound, parent, false))
            else ->
                PikudAorefSeparatorHolder(inflater.inflate(R.layout.view_holder_pikud_separator, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is PikudAorefHeaderHolder -> holder.bind(item, isOnBoarding)
            is PikudAorefNotificationHolder -> holder.bind(item as PikudAorefNotificationSelection, listener, isOnBoarding)
            is PikudAorefSoundHolder -> holder.bind(item as PikudAorefSoundSelection, listener, isOnBoarding)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PikudAorefSoundHolder) holder.stopSound()
        if (holder is BaseRxViewHolder) holder.dispose()
    }
}
