/*
 * An onboarding dialog that the user cannot cancel. It asks how the user wants to receive alerts
 * and which alert sound to use. setupDialog inflates the layout and calls
 * NotificationExecutor.unSubscribeAllTopics, then binds views, preselects a radio option for the
 * hosting application, fills the sound list and wires the listeners. Picking a sound replaces the
 * saved pair of notification channels on Android O and later and stores the choice in PrefManager.
 * The OK button reports the choice to analytics, acts on it, saves a nudge timestamp and
 * dismisses; showing and dismissing are posted on the default EventBus.
 */
package com.solledex.pikudhaoref.ui.activities.onboarding

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioAttributes
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solledex.core.analytics.entities.events.GeneralEvent
import com.solledex.pikudhaoref.HostingApplication
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.pikudhaoref.R
import com.solledex.pikudhaoref.analytics.metadata.PikudAorefOnBoardingMetadata
import com.solledex.pikudhaoref.bus_events.PikudOnBoardingDismissEvent
import com.solledex.pikudhaoref.bus_events.PikudOnBoardingShowEvent
import com.solledex.pikudhaoref.models.NotificationItem
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection
import com.solledex.pikudhaoref.models.PikudAorefSoundSelection
import com.solledex.pikudhaoref.ui.activities.adapters.PikudAorefNotificationsAdapter
import com.solledex.pikudhaoref.ui.activities.dialogs.BaseDialog
import com.solledex.pikudhaoref.ui.activities.holders.PikudAorefSoundHolder
import com.solledex.pikudhaoref.utils.Nav
import com.solledex.pikudhaoref.utils.NotificationExecutor
import com.solledex.pikudhaoref.utils.PrefManager

import java.util.Date

import org.greenrobot.eventbus.EventBus

class PikudAorefOnBoardingDialog : BaseDialog() {

    /**
     * These values are compared with userSelection, which the radio listener reads from the
     * checked button's tag, so the layout's tags must match them exactly; an unmatched tag runs no
     * branch of the OK handler but still dismisses.
     */
    private val ALL = "ALL"
    private val SELECT = "SELECT"
    private val NOT_INTERESTED = "NOT_INTERESTED"

    private var headerContainer: View? = null
    private var headerImage: ImageView? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var endText: TextView? = null
    private var radioGroup: RadioGroup? = null
    private var okButton: Button? = null
    /**
     * Starts null; setRadioButtonByApp sets it by hand because the change listener is attached
     * only later in bindClickListeners, then the listener keeps it current.
     */
    private var userSelection: String? = null
    private var recyclerView: RecyclerView? = null

    private var mAdapter: PikudAorefNotificationsAdapter? = null

    companion object {
        fun newInstance() = PikudAorefOnBoardingDialog()
    }

    /**
     * The layout must be set before setContent, because bindViews looks up every view in mDialog;
     * isCancelable false keeps back presses and outside touches from closing the dialog, leaving
     * the OK button as the way out.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        setLayout(R.layout.dialog_pikud_onboarding, true)
        isCancelable = false
        unSubscribeAllTopics()
        setContent()
    }

    private fun unSubscribeAllTopics() {
        NotificationExecutor.unSubscribeAllTopics()
    }

    override fun setContent() {
        // bindViews must come first: setRadioButtonByApp writes okButton's text and
        // bindClickListeners attaches to radioGroup and okButton, and unbound fields are silently
        // skipped by the safe calls.
        bindViews()
        setRadioButtonByApp()
        initRecyclerView()
        bindClickListeners()
    }

    private fun bindViews() {
        headerContainer = mDialog?.findViewById(R.id.pikud_aoref_onboarding_header_container)
        headerImage = mDialog?.findViewById(R.id.pikud_aoref_onboarding_header_image)
        titleText = mDialog?.findViewById(R.id.pikud_aoref_onboarding_title)
        subtitleText = mDialog?.findViewById(R.id.pikud_aoref_onboarding_subtitle)
        endText = mDialog?.findViewById(R.id.pikud_aoref_onboarding_end_text)
        radioGroup = mDialog?.findViewById(R.id.pikud_aoref_onboarding_radio_group)
        okButton = mDialog?.findViewById(R.id.pikud_aoref_onboarding_ok_button)
        recyclerView = mDialog?.findViewById(R.id.pikud_aoref_onboarding_sound_recycler_view)
    }

    /**
     * Colours the header, title and OK button with colorPrimary, then picks a logo per hosting
     * application; only NEWS also swaps fonts, and any other value keeps the layout defaults.
     */
    private fun setTheme() {
        val hostingApp = PikudAorefModule.internal?.dependencies?.hostingApplication

        val primaryColor = resources.getColor(R.color.colorPrimary)
        headerContainer?.setBackgroundColor(primaryColor)
        titleText?.setTextColor(primaryColor)
        okButton?.setBackgroundColor(primaryColor)

        when (hostingApp) {
            HostingApplication.HAMAL -> {
                headerImage?.setImageResource(R.drawable.svg_logo_hamal)
            }

            HostingApplication.NEWS -> {
                headerImage?.setImageResource(R.drawable.svg_logo_walla_news)

                // Fonts load only while a context is attached; a null result from getFont is
                // applied as-is, which leaves each view's default typeface in place.
                context?.let { context ->
                    val normalFont = ResourcesCompat.getFont(context, R.font.ibm_plex_sans_hebrew_regular)
                    val boldFont = ResourcesCompat.getFont(context, R.font.ibm_plex_sans_hebrew_bold)
                    titleText?.let { titleText?.typeface = boldFont }
                    subtitleText?.let { subtitleText?.typeface = normalFont }
                    endText?.let { endText?.typeface = normalFont }
                    okButton?.let { okButton?.typeface = boldFont }
                    setRadioButtonFont(normalFont)
                }
            }

            else -> Unit
        }
    }

    /**
     * Visits only direct children of the group and skips anything that is not a RadioButton; with
     * no group bound the range is 0 until 0 and nothing runs.
     */
    private fun setRadioButtonFont(typeface: Typeface?) {
        for (index in 0 until (radioGroup?.childCount ?: 0)) {
            val radioButton = radioGroup?.getChildAt(index)
            if (radioButton is RadioButton) {
                radioButton.typeface = typeface
            }
        }
    }

    /**
     * HAMAL preselects "all" with the OK label and NEWS preselects "select" with the continue
     * label; a null or any other hosting application throws IllegalStateException, so setupDialog
     * fails before the list or listeners exist.
     */
    private fun setRadioButtonByApp() {
        val hostingApp = PikudAorefModule.internal?.dependencies?.hostingApplication

        when (hostingApp) {
            HostingApplication.HAMAL -> {
                mDialog?.findViewById<RadioButton>(R.id.pikud_aoref_onboarding_radio_button_all)?.isChecked = true
                okButton?.text = resources.getString(R.string.pikud_aoref_ok)
                userSelection = ALL
            }

            HostingApplication.NEWS -> {
                mDialog?.findViewById<RadioButton>(R.id.pikud_aoref_onboarding_radio_button_select)?.isChecked = true
                okButton?.text = resources.getString(R.string.continue_)
                userSelection = SELECT
            }

            else -> throw IllegalStateException()
        }
    }

    private fun initRecyclerView() {

        val notificationItemList = buildAdapterItems()
        mAdapter = PikudAorefNotificationsAdapter(
            notificationItemList,
            object : PikudAorefNotificationsAdapter.AdapterSelectionListener {
                override fun onSoundSelection(pikudAorefSoundSelection: PikudAorefSoundSelection) {
                    // Notification channels exist only from Android O; on older versions only the
                    // sound preference below is saved.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val nm = mDialog?.context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        nm?.let {
                            deleteCurrentChannels(nm)
                        }
                        // A fresh id is built on every pick because the app cannot change an
                        // existing channel's sound after creation; for example, a time of 12345 ms
                        // gives "9999_12345" and "9999_12345_silent".
                        val channelId = "9999_${Date().time}"
                        val channel = createNotificationChannel(channelId, pikudAorefSoundSelection, false)
                        val channelSilent =
                            createNotificationChannel(channelId + "_silent", pikudAorefSoundSelection, true)

                        nm?.createNotificationChannel(channel)
                        nm?.createNotificationChannel(channelSilent)

                        // Only the loud channel's id is stored; deleteCurrentChannels derives the
                        // silent id by appending "_silent", so both ids must keep that suffix
                        // relationship.
                        PrefManager.setString("pikud_channel_id", channel.id)
                    }
                    PrefManager.setSavedPikudAorefSoundSelection(pikudAorefSoundSelection.selection)

                    // Stops all players
                    stopAudioPlayers()
                }

                override fun onNotificationSelection(notificationSelection: PikudAorefNotificationSelection) {
                    // nothing
                }
            },
            true
        )

        recyclerView?.adapter = mAdapter
        recyclerView?.layoutManager = LinearLayoutManager(mDialog?.context)
    }

    /**
     * Falls back to "9999" when nothing was saved yet, so the first pick tries to delete "9999"
     * and "9999_silent" before creating the new pair.
     */
    private fun deleteCurrentChannels(nm: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val existingChannelId = PrefManager.getString("pikud_channel_id", "9999")
            val existingSilentChannelId = existingChannelId + "_silent"
            nm.deleteNotificationChannel(existingChannelId)
            nm.deleteNotificationChannel(existingSilentChannelId)
        }
    }

    /**
     * Both channels share the title, description and IMPORTANCE_HIGH; isSilent true turns off
     * lights, vibration and sound, while false plays the selection's sound with notification usage
     * and speech content type. NotificationChannel needs API 26, and the only caller is guarded by
     * the O check.
     */
    private fun createNotificationChannel(
        channelId: String,
        pikudAorefSoundSelection: PikudAorefSoundSelection,
        isSilent: Boolean
    ): NotificationChannel {
        val channelTitle = resources.getString(R.string.channel_pikud_title)
        val channelDescription = resources.getString(R.string.channel_pikud_description)
        val uriToSound = pikudAorefSoundSelection.selection.sound

        // Create Android notification channel
        val channel = NotificationChannel(
            channelId, channelTitle,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.apply {
            description = channelDescription
            enableLights(!isSilent)
            lightColor = Color.RED
            setShowBadge(true)
            enableVibration(!isSilent)
            if (!isSilent) {
                setSound(
                    uriToSound,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
            } else {
                setSound(null, null)
            }
        }

        return channel
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, and the type
     * check skips those and non-sound rows, so only visible sound rows are stopped.
     */
    private fun stopAudioPlayers() {
        mAdapter?.let { adapter ->
            (0 until adapter.itemCount).forEach { curr ->
                val vh = recyclerView?.findViewHolderForAdapterPosition(curr)
                if (vh is PikudAorefSoundHolder) {
                    vh.stopSound()
                }
            }
        }
    }

    /**
     * Builds the list as title, divider, Basic, divider, TzevaAdom, divider; this gives six items
     * when the dialog has a context and four when it has none, since both sound rows need it.
     */
    private fun buildAdapterItems(): MutableList<NotificationItem> {
        val arr: MutableList<NotificationItem> = mutableListOf()

        // Title
        arr.add(
            NotificationItem(
                11,
                getString(R.string.pikud_aoref_notifications_activity_choose_sound)
            )
        )

        // Divider
        arr.add(NotificationItem(15, null))

        mDialog?.context?.let {
            arr.add(PikudAorefSoundSelection(it, PikudAorefSoundSelection.Selection.Basic))
        }

        // Divider
        arr.add(NotificationItem(15, null))

        mDialog?.context?.let {
            arr.add(PikudAorefSoundSelection(it, PikudAorefSoundSelection.Selection.TzevaAdom))
        }

        // Divider
        arr.add(NotificationItem(15, null))

        return arr
    }

    private fun bindClickListeners() {
        // A missing or non-String tag makes userSelection null, which shows the OK label and
        // matches no branch of the OK handler; only SELECT switches the label to continue.
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            userSelection = mDialog?.findViewById<RadioButton>(checkedId)?.tag as? String
            okButton?.text = resources.getString(
                if (userSelection == SELECT)
                    R.string.continue_
                else
                    R.string.pikud_aoref_ok
            )
        }

        val analyticsTagManagerCore = PikudAorefModule.internal?.dependencies?.analyticsTagManagerCore
        // Each recognised choice sends one GA_events analytics event with its own label; ALL also
        // executes the All selection and shows a toast, SELECT opens the chooser activity, and
        // NOT_INTERESTED only logs.
        okButton?.setOnClickListener {
            if (userSelection == ALL) {
                analyticsTagManagerCore?.sendEvent(
                    GeneralEvent(
                        "GA_events",
                        PikudAorefOnBoardingMetadata("all_places")
                    )
                )

                // Save all notifications
                NotificationExecutor.execute(PikudAorefNotificationSelection.Selection.All)

                Toast.makeText(context, R.string.pikud_aoref_on_boarding_dialog_registered, Toast.LENGTH_SHORT).show()
            } else if (userSelection == SELECT) {
                analyticsTagManagerCore?.sendEvent(
                    GeneralEvent(
                        "GA_events",
                        PikudAorefOnBoardingMetadata("choose_places")
                    )
                )
                context?.let {
                    Nav.openPikudAorefChooserActivity(it, true)
                }
            } else if (userSelection == NOT_INTERESTED) {
                analyticsTagManagerCore?.sendEvent(
                    GeneralEvent(
                        "GA_events",
                        PikudAorefOnBoardingMetadata("off")
                    )
                )
            }

            // Runs for every selection, including null, so the timestamp is written on every press
            // before the dialog closes.
            PrefManager.setLong("pikud_onboarding_last_nudge_timestamp_v2", System.currentTimeMillis())
            dismiss()
        }
    }

    override fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager)

        // Posted after super.show so that subscribers hear of the dialog only once showing has
        // been requested.
        EventBus.getDefault().post(PikudOnBoardingShowEvent())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Pairs with the show event, letting subscribers track whether the onboarding dialog is
        // open.
        EventBus.getDefault().post(PikudOnBoardingDismissEvent())
    }
}
