package com.solledex.app.services

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solledex.R
import com.solledex.app.SaveItemReceiver
import com.solledex.domain.entities.noitifications.CreateMailNotificationAction
import com.solledex.domain.entities.noitifications.CreateNewsNotificationAction
import com.solledex.domain.entities.noitifications.CreateNotificationAction
import com.solledex.domain.entities.noitifications.CreatePikudAorefNotificationAction
import com.solledex.domain.usecases.notifications.channels.CreateNotificationChannelsUseCase
import com.solledex.domain.usecases.notifications.fcm.HandleReceivedMessageUseCase
import com.solledex.domain.usecases.notifications.fcm.token.HandleNewFcmTokenUseCase
import com.solledex.fcm.NewsNotificationTarget
import com.solledex.mail.services.DeleteMailService
import com.solledex.mail.services.ReadMailService
import com.solledex.pikudhaoref.models.PikudAorefSoundSelection
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.splash.SplashActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The app's Firebase messaging service. Each message goes through HandleReceivedMessageUseCase and
 * the notification action it returns is shown: on its channel (the "_silent" twin for a silent
 * push), with the small and big layouts and the pushed image (NewsNotificationTarget posts it), a
 * tap that opens the splash with the push, and the actions of its kind (save an article; mark a
 * mail read or delete it). A new token is saved and registered (HandleNewFcmTokenUseCase).
 */
class NewsMessagingService : FirebaseMessagingService() {

    companion object {
        /** The extra the splash reads the clicked push's event from. */
        private const val EXTRA_PUSH_EVENT_DTO = "extra_push_event_dto"

    }

    private val handleReceivedMessageUseCase: HandleReceivedMessageUseCase by inject()
    private val createNotificationChannelsUseCase: CreateNotificationChannelsUseCase by inject()

    override fun onNewToken(token: String) {
        get<HandleNewFcmTokenUseCase>()(HandleNewFcmTokenUseCase.Params(token))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val action = handleReceivedMessageUseCase(HandleReceivedMessageUseCase.Params(remoteMessage))
        if (action is CreateNotificationAction) {
            // The channels (topics, mail, pikud) must exist before a notification is posted on them.
            createNotificationChannelsUseCase()
            showNotification(action)
        }
    }

    private fun showNotification(action: CreateNotificationAction) {
        val channelId = if (action.isSilent) action.channelId + "_silent" else action.channelId
        // A mail notification shows its sender and subject.
        val title = if (action is CreateMailNotificationAction) action.senderName else action.title
        val text = if (action is CreateMailNotificationAction) action.mailSubject else action.contentText

        val smallView = createRemoteView(R.layout.notification_layout_small, title, text)
        val bigView = createRemoteView(R.layout.notification_layout_big, title, text)
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.drawable.icon_push_v31 else R.drawable.icon_push)
            .setColor(ContextCompat.getColor(this, R.color.walla_blue))
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(createSplashPendingIntent(action))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(smallView)
            .setCustomBigContentView(bigView)

        if (action.isSilent) {
            builder.setSilent(true)
        } else if (action is CreatePikudAorefNotificationAction) {
            // Below Android 8 the sound is the notification's; later the pikud channel's.
            builder.setSound(getPikudSound(action.soundSelectionGroup))
        }

        when (action) {
            is CreateNewsNotificationAction -> action.articleId?.takeIf { it.isNotEmpty() }?.let { articleId ->
                builder.addAction(0, getString(R.string.item_toolbar_save), createSaveItemPendingIntent(articleId, action.notifyId))
            }
            is CreateMailNotificationAction -> {
                builder.addAction(0, getString(R.string.mail_swipe_read),
                    createMailServicePendingIntent(ReadMailService::class.java, action.mailId, action.notifyId))
                builder.addAction(0, getString(R.string.mail_swipe_delete),
                    createMailServicePendingIntent(DeleteMailService::class.java, action.mailId, action.notifyId))
            }
            is CreatePikudAorefNotificationAction -> Unit
        }

        NewsNotificationTarget(this, builder, action.bigImageUrl ?: action.smallImageUrl, bigView, smallView,
            R.id.item_image, action.notifyId, null).load()
    }

    private fun createRemoteView(layoutId: Int, title: String?, text: String?): RemoteViews {
        val view = RemoteViews(packageName, layoutId)
        if (title.isNullOrEmpty()) {
            view.setViewVisibility(R.id.item_title, View.GONE)
        } else {
            view.setTextViewText(R.id.item_title, title)
        }
        view.setTextViewText(R.id.item_text, text)
        return view
    }

    /**
     * The splash with the push's data as extras, opened from a notification; its link (the
     * article's scheme, the mail, the pikud alerts) is the intent's data, which the splash parses
     * into the screen to open.
     */
    private fun createSplashPendingIntent(action: CreateNotificationAction): PendingIntent {
        val intent = Intent(this, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtras(action.pushBundle)
            .putExtra(Navigator.EXTRA_OPENED_FROM_NOTIFICATION, true)
        when (action) {
            is CreateNewsNotificationAction -> {
                action.urlV2?.let { intent.data = Uri.parse(it) }
                intent.putExtra(EXTRA_PUSH_EVENT_DTO, action.pushEventDTOForClickEvent)
            }
            is CreateMailNotificationAction -> intent.data = Uri.parse("walla://mail?mailId=" + Uri.encode(action.mailId))
            is CreatePikudAorefNotificationAction -> intent.data = Uri.parse("walla://pikud")
        }
        return PendingIntent.getActivity(this, action.notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createSaveItemPendingIntent(itemId: String, notifyId: Int): PendingIntent {
        val intent = Intent(this, SaveItemReceiver::class.java)
            .putExtra(SaveItemReceiver.EXTRA_ITEM_ID, itemId)
            .putExtra(SaveItemReceiver.EXTRA_NOTIFICATION_ID, notifyId)
        return PendingIntent.getBroadcast(this, notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createMailServicePendingIntent(service: Class<*>, mailId: String, notifyId: Int): PendingIntent {
        val intent = Intent(this, service)
            .putExtra("mailId", mailId)
            .putExtra("pushId", notifyId)
        return PendingIntent.getService(this, notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** The red color sound for its choice; the default notification sound otherwise. */
    private fun getPikudSound(soundSelection: String?): Uri =
        PikudAorefSoundSelection.Selection.values().firstOrNull { it.name == soundSelection }?.sound
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
}
