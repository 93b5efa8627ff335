package com.solledex.pikudhaoref.ui.activities.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.pikudaoref.persistance.AppDatabase
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.pikudhaoref.R
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection
import com.solledex.pikudhaoref.ui.activities.adapters.PikudAorefNotificationsAdapter
import com.solledex.pikudhaoref.utils.PrefManager

/**
 * A row of an alert choice (all areas, chosen areas, none). Its radio button shows the saved
 * choice and follows it; a tap goes to the listener, which decides what the choice does. The
 * chosen-areas row lists the picked towns under its text.
 */
class PikudAorefNotificationHolder(view: View) : BaseRxViewHolder(view) {

    private val background: View = view.findViewById<View>(R.id.notification_and_sound_background)!!
    private val radioButton: RadioButton = view.findViewById<RadioButton>(R.id.radio_button)!!
    private val singleLine: TextView = view.findViewById<TextView>(R.id.single_line_description)!!
    private val doubleLine: LinearLayout = view.findViewById<LinearLayout>(R.id.double_line_description)!!
    private val upperText: TextView = view.findViewById<TextView>(R.id.double_line_description_upper_text)!!
    private val bottomText: TextView = view.findViewById<TextView>(R.id.double_line_description_bottom_text)!!
    private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progress_bar)!!
    private val image: ImageView = view.findViewById<ImageView>(R.id.image)!!

    fun bind(item: PikudAorefNotificationSelection,
             listener: PikudAorefNotificationsAdapter.AdapterSelectionListener,
             isOnBoarding: Boolean) {
        compositeDisposable.clear()
        image.visibility = View.GONE
        progressBar.visibility = View.GONE
        singleLine.text = item.text
        upperText.text = item.text
        showPicks(null)
        applyColors(isOnBoarding)

        compositeDisposable.add(
            PrefManager.observeSavedPikudAorefNotificationSelection()
                .subscribe { saved -> radioButton.isChecked = saved == item.selection.name }
        )
        if (item.selection == PikudAorefNotificationSelection.Selection.Custom) {
            compositeDisposable.add(
                AppDatabase.getInstance().pikudAorefPicksAsFlowable
                    .subscribe({ picks ->
                        showPicks(picks.joinToString(", ") { it.cityName }.takeIf { it.isNotEmpty() })
                    }, { error -> logE(this, "bind -> picks error = ${error.message}") })
            )
        }

        val onClick = View.OnClickListener {
            listener.onNotificationSelection(item)
            // The listener decides whether the choice changes (Custom opens the chooser first):
            // until the saved choice changes, the radio button shows the saved one.
            radioButton.isChecked = PrefManager.savedPikudAorefNotificationSelection == item.selection
        }
        itemView.setOnClickListener(onClick)
        radioButton.setOnClickListener(onClick)
    }

    private fun showPicks(picks: String?) {
        singleLine.visibility = if (picks == null) View.VISIBLE else View.GONE
        doubleLine.visibility = if (picks == null) View.GONE else View.VISIBLE
        bottomText.text = picks
    }

    private fun applyColors(isOnBoarding: Boolean) {
        val hostingApplication = PikudAorefModule.internal.dependencies.hostingApplication
        background.setBackgroundColor(
            if (isOnBoarding) hostingApplication.pikudOnBoardingButtonsBackgroundColor else hostingApplication.holdersBackgroundColor
        )
        val textColor = if (isOnBoarding) hostingApplication.pikudOnBoardingButtonsTextColor else hostingApplication.textColor
        singleLine.setTextColor(textColor)
        upperText.setTextColor(textColor)
        bottomText.setTextColor(hostingApplication.autoCompleteHintColor)
    }
}
