/*
 * Activity for alert notification settings, shown as one list of section headers, three
 * notification scope options (All, Custom, Off), a spacer item and two sound options. The adapter
 * reports taps back through onNotificationSelection and onSoundSelection. A scope tap first checks
 * network access and OS notification permission, then opens the chooser activity for Custom or
 * hands All/Off to NotificationExecutor. A sound tap rebuilds the notification channel on Android
 * O and later and saves the choice. Sound holders are stopped on pause and after each sound
 * choice, and Rx holders are disposed on destroy.
 */
package com.solledex.pikudhaoref.ui.activities

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.solledex.core.analytics.entities.events.ScreenViewEvent
import com.solledex.core.utils.NetworkUtil
import com.solledex.core.utils.UiUtil
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.pikudhaoref.R
import com.solledex.pikudhaoref.models.NotificationItem
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection
import com.solledex.pikudhaoref.models.PikudAorefSoundSelection
import com.solledex.pikudhaoref.ui.activities.adapters.PikudAorefNotificationsAdapter
import com.solledex.pikudhaoref.ui.activities.dialogs.DialogBuilder
import com.solledex.pikudhaoref.ui.activities.dialogs.DialogFactory
import com.solledex.pikudhaoref.ui.activities.holders.BaseRxViewHolder
import com.solledex.pikudhaoref.ui.activities.holders.PikudAorefSoundHolder
import com.solledex.pikudhaoref.utils.Nav
import com.solledex.pikudhaoref.utils.NotificationExecutor
import com.solledex.pikudhaoref.utils.PrefManager
import java.util.Date

/**
 * Implements the adapter's selection listener, so the adapter built in initRecyclerView is given
 * this activity as its callback target.
 */
class PikudAorefNotificationsActivity : AppCompatActivity(), PikudAorefNotificationsAdapter.AdapterSelectionListener {

    /**
     * All view fields start null and are filled by bindViews; every later use goes through ?. so a
     * view missing from the layout is skipped.
     */
    private var mBackButton: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mToolbar: Toolbar? = null
    private var mAdapter: PikudAorefNotificationsAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mDisclaimerText: TextView? = null
    private var viewBackground: RelativeLayout? = null
    private var chooserBg: ConstraintLayout? = null

    /**
     * bindViews must run before setTheme and initRecyclerView, since both read the view fields and
     * would quietly do nothing on nulls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pikud_aoref_notifications)
        bindViews()
        setTheme()
        initRecyclerView()
        sendPageViewAnalytics()
    }

    private fun bindViews() {
        mBackButton = findViewById(R.id.toolbar_back)
        mToolbarText = findViewById(R.id.toolbar_text)
        mToolbar = findViewById(R.id.toolbar)
        mRecyclerView = findViewById(R.id.pikud_aoref_notifications_recyclerview)
        viewBackground = findViewById(R.id.view_background)
        chooserBg = findViewById(R.id.chooser_bg)
    }

    private fun setTheme() {
        // Each color comes from the hosting application's dependencies; if the module, its
        // dependencies or the color are null, the layout's own color stays.
        PikudAorefModule.getInternal()?.dependencies?.hostingApplication?.statusBarColor?.let { color ->
            UiUtil.changeStatusBarColor(this, color)
        }
        PikudAorefModule.getInternal()?.dependencies?.hostingApplication?.toolbarColor?.let {
            mToolbar?.setBackgroundColor(it)
        }
        PikudAorefModule.getInternal()?.dependencies?.hostingApplication?.backgroundColor?.let {
            viewBackground?.setBackgroundColor(it)
        }
        PikudAorefModule.getInternal()?.dependencies?.hostingApplication?.backgroundColor?.let {
            mRecyclerView?.setBackgroundColor(it)
        }
        PikudAorefModule.getInternal()?.dependencies?.hostingApplication?.backgroundColor?.let {
            chooserBg?.setBackgroundColor(it)
        }


        mToolbarText?.setText(R.string.pikud_aoref_notifications_activity_title)
        // The toolbar back button goes through finishActivity so the OS notification check runs
        // before closing.
        mBackButton?.setOnClickListener { finishActivity() }
    }

    override fun onPause() {
        super.onPause()
        // Stops any sound still playing in the sound option holders once the screen leaves the
        // foreground.
        stopAudioPlayers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears NotificationExecutor state first, then disposes the holders' Rx subscriptions.
        NotificationExecutor.cleanUp()
        cleanupHoldersListeners()
    }

    private fun finishActivity() {
        // Warns only when the OS blocks notifications while the saved scope is still All or
        // Custom. The first listener opens OS settings and the second closes the screen.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && PrefManager.savedPikudAorefNotificationSelection != PikudAorefNotificationSelection.Selection.Off) {
            val dialog = DialogFactory.createOsNotificationsAreOffDialog(this, object : DialogBuilder.OnClickListener {
                override fun onClick() {
                    openOsNotificationCenter()
                }
            }, object : DialogBuilder.OnClickListener {
                override fun onClick() {
                    finish()
                }
            })
            dialog?.show(supportFragmentManager)
        } else {
            finish()
        }
    }

    private fun initRecyclerView() {
        val items = buildAdapterItems()
        // The order of items from buildAdapterItems sets the adapter positions that
        // stopAudioPlayers and cleanupHoldersListeners walk.
        mAdapter = PikudAorefNotificationsAdapter(items, this, false)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
    }

    private fun buildAdapterItems(): MutableList<NotificationItem> {
        // Order: a header, the three scope options, an item with null text, a second header, then
        // the Basic and TzevaAdom sound options.
        val items: MutableList<NotificationItem> = ArrayList()
        items.add(NotificationItem(11, getString(R.string.pikud_aoref_communities)))
        items.add(PikudAorefNotificationSelection(this, 12, PikudAorefNotificationSelection.Selection.All))
        items.add(PikudAorefNotificationSelection(this, 12, PikudAorefNotificationSelection.Selection.Custom))
        items.add(PikudAorefNotificationSelection(this, 12, PikudAorefNotificationSelection.Selection.Off))
        items.add(NotificationItem(15, null))
        items.add(NotificationItem(11, getString(R.string.pikud_aoref_notifications_activity_choose_sound)))
        items.add(PikudAorefSoundSelection(this, PikudAorefSoundSelection.Selection.Basic))
        items.add(PikudAorefSoundSelection(this, PikudAorefSoundSelection.Selection.TzevaAdom))
        return items
    }

    override fun onNotificationSelection(selection: PikudAorefNotificationSelection) {
        // Checks run in order: network first, then OS notification permission, then the selected
        // scope.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                if (selection.selection == PikudAorefNotificationSelection.Selection.Custom) {
                    // Custom does not go to NotificationExecutor here; the chooser activity is
                    // opened instead.
                    Nav.openPikudAorefChooserActivity(this, false)
                } else {
                    NotificationExecutor.execute(selection.selection)
                    // Selection is an enum, so the identity check gives the same result as !=;
                    // both All and Off reach execute and differ only in the logged event.
                    if (selection.selection !== PikudAorefNotificationSelection.Selection.Off) {
                        Firebase.analytics.logEvent("notification_settings", bundleOf("click" to "pikud_on"))
                    } else {
                        Firebase.analytics.logEvent("notification_settings", bundleOf("click" to "pikud_of"))
                    }
                }
            } else {
                // No second listener is passed, so this dialog offers only the action that opens
                // OS notification settings.
                val dialog = DialogFactory.createOsNotificationsAreOffDialog(this, object : DialogBuilder.OnClickListener {
                    override fun onClick() {
                        openOsNotificationCenter()
                    }
                }, null)
                dialog?.show(supportFragmentManager)
            }
        } else {
            val dialog = DialogFactory.createNetworkErrorDialog(this, object : DialogBuilder.OnClickListener {
                override fun onClick() {
                    // Retry calls this method again with the same selection, so all checks rerun
                    // and the dialog can appear again while the network is still down.
                    onNotificationSelection(selection)
                }
            })
            dialog?.show(supportFragmentManager)
        }
    }

    private fun openOsNotificationCenter() {
        Nav.openOsNotificationCenter(this)
    }

    override fun onSoundSelection(selection: PikudAorefSoundSelection) {
        // Channels exist only on Android O and later; on older versions only the sound preference
        // is saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val channel = notificationManager?.let { createNotificationChannel(it, selection) }
            if (channel != null) {
                notificationManager?.createNotificationChannel(channel)
            }
            // If the NotificationManager is unavailable, channel is null and null is stored as the
            // channel id.
            PrefManager.setString("pikud_channel_id", channel?.id)
        }
        PrefManager.savedPikudAorefSoundSelection = selection.selection
        // Stops the playing option so the newly chosen sound can be heard alone.
        stopAudioPlayers()
    }

    // Replaces the previously saved channel with a new one that uses the selected sound.
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(notificationManager: NotificationManager,
                                          selection: PikudAorefSoundSelection): NotificationChannel {
        // A channel's sound is fixed once it is created, so the stored channel is deleted and a
        // new one is made. When no id is stored, "9999" is deleted.
        notificationManager.deleteNotificationChannel(PrefManager.getString("pikud_channel_id", "9999"))
        // The id adds the current epoch milliseconds, so each call gets a new id; at 1000 ms it
        // would be "9999_1000".
        val id = "9999_" + Date().time
        val channelName: CharSequence = resources.getString(R.string.channel_pikud_title)
        val channelDescription = resources.getString(R.string.channel_pikud_description)
        val sound = selection.selection.sound
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(id, channelName, importance)
        notificationChannel.description = channelDescription
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.setShowBadge(true)
        notificationChannel.enableVibration(true)
        // The sound URI comes from the chosen sound enum and is played with notification usage
        // attributes.
        notificationChannel.setSound(sound, AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build())
        return notificationChannel
    }

    private fun cleanupHoldersListeners() {
        mAdapter?.apply {
            // findViewHolderForAdapterPosition returns null for positions with no bound holder,
            // and the type check skips those along with holders of other types.
            for (i in 0 until itemCount) {
                val holder = mRecyclerView?.findViewHolderForAdapterPosition(i)
                if (holder is BaseRxViewHolder) {
                    holder.dispose()
                }
            }
        }
    }

    private fun stopAudioPlayers() {
        mAdapter?.apply {
            for (i in 0 until itemCount) {
                // Only PikudAorefSoundHolder items can play audio, so the other holder types are
                // skipped.
                val holder = mRecyclerView?.findViewHolderForAdapterPosition(i)
                if (holder is PikudAorefSoundHolder) {
                    holder.stopSound()
                }
            }
        }
    }

    private fun sendPageViewAnalytics() {
        // Reports the "pikud_settings" screen view to the host's analytics tag manager, skipped if
        // the module or that dependency is missing.
        PikudAorefModule.getInternal()?.dependencies?.analyticsTagManagerCore?.sendScreenView(
                ScreenViewEvent("pikud_settings")
        )
    }
}
