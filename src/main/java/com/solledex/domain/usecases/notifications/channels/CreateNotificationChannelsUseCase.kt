/*
 * Registers notification channels on Android 8.0 (API 26) and later. For each topic, and then for
 * the mail channel, it creates a pair of channels: one with sound and one silent, whose id ends in
 * _silent. Pikud channel creation is delegated to its own use case. On older versions, or when the
 * notification manager is missing, no channel is created, although the topics are still fetched
 * first.
 */
package com.solledex.domain.usecases.notifications.channels

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase
import com.solledex.domain.usecases.pikud.CreatePikudNotificationChannelsUseCase

@SuppressLint("LongLogTag")
class CreateNotificationChannelsUseCase(
  private val context: Context,
  private val notificationsRepository: NotificationsRepository,
  private val getNotificationTopicsUseCase: GetNotificationTopicsUseCase,
  private val createPikudNotificationChannelsUseCase: CreatePikudNotificationChannelsUseCase)
  : BaseUseCase<BaseUseCase.None, Unit>() {

  override fun run(params: BaseUseCase.None?) {
    val topics = getNotificationTopicsUseCase.invoke()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

      if (notificationManager != null) {
        val defSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        for (topic in topics) {
          // Both channels in a pair share the same name and description and differ only in id, so
          // topic id 12 yields channels 12 and 12_silent.
          val updatedChannel = createNotificationChannel(topic.topicId, topic.title,
            String.format(context.getString(R.string.channel_description), topic.title), defSound, false)

          val updatedChannelSilent = createNotificationChannel(topic.topicId, topic.title,
            String.format(context.getString(R.string.channel_description), topic.title), defSound, true)

          // Creating a channel whose id already exists only updates its name and description, so
          // sound and importance settings that the system kept from earlier stay as they were.
          notificationManager.createNotificationChannel(updatedChannel)
          notificationManager.createNotificationChannel(updatedChannelSilent)

          logD(this, "Created notification_dialog_icon channel: " + topic.title + ", id = " + topic.topicId)
        }

        // Mail channel
        val mailChannelId = notificationsRepository.getMailDefaultChannelId()
        val mailChannelName = context.getString(R.string.mail_channel_name)
        val mailChannelDescription =
          String.format(context.getString(R.string.channel_description),context.getString(R.string.mail_channel_name))

        val mailChannel = createNotificationChannel(mailChannelId, mailChannelName, mailChannelDescription, defSound,false)
        val mailChannelSilent = createNotificationChannel(mailChannelId, mailChannelName, mailChannelDescription, defSound, true)

        notificationManager.createNotificationChannel(mailChannel)
        notificationManager.createNotificationChannel(mailChannelSilent)
        logD(this, "Created Mail notification_dialog_icon channel: $mailChannelName, id = $mailChannelId")

        // Pikud channels are only created on this path, so they need API 26 or later and a
        // non-null manager.
        createPikudNotificationChannelsUseCase.invoke()
      }
    }
  }

  /**
   * NotificationChannel exists only from API 26; the only caller guards this with the SDK check in
   * run.
   */
  @TargetApi(26)
  private fun createNotificationChannel(id: String, name: String, description: String, defSound: Uri,
                                        isSilent: Boolean): NotificationChannel {
    val channelId = if (isSilent) id + "_silent" else id

    return NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH).apply {
      this.description = description
      // Only the channel with sound flashes lights.
      enableLights(!isSilent)
      setShowBadge(true)

      if (!isSilent) {
        setSound(defSound, null)
      } else {
        // A new channel gets the default notification sound unless sound is explicitly set to
        // null, so this line is what makes the variant silent.
        setSound(null, null)
      }

      // Vibration is off for both variants.
      enableVibration(false)
    }

  }

}
