/*
 * Turns an incoming Firebase data message into an action that tells the caller which notification
 * to build, or into NoActionRequired. run screens the message first. A settings-fetch flag only
 * sets the fetch-required flag. Personal pushes are dropped while personal notifications are
 * disabled, and messages without alert text are dropped. The remaining messages are routed by
 * category to a news, mail or Pikud action, and any other category falls back to a generic news
 * action. For news actions a RECEIVED push event is also saved, reusing the timestamp of the
 * prepared CLICK event.
 */
package com.solledex.domain.usecases.notifications.fcm

import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.entities.noitifications.CreateMailNotificationAction
import com.solledex.domain.entities.noitifications.CreateNewsNotificationAction
import com.solledex.domain.entities.noitifications.CreatePikudAorefNotificationAction
import com.solledex.domain.entities.noitifications.HandleReceivedMessageUseCaseAction
import com.solledex.domain.entities.noitifications.NoActionRequired
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.app.SaveSettingsFetchRequiredFlagUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.SavePushEventUseCase

class HandleReceivedMessageUseCase(
  private val notificationsRepository: NotificationsRepository,
  private val saveSettingsFetchRequiredFlagUseCase: SaveSettingsFetchRequiredFlagUseCase,
  private val savePushEventUseCase: SavePushEventUseCase)
  : BaseUseCase<HandleReceivedMessageUseCase.Params, HandleReceivedMessageUseCaseAction>() {

  companion object {
    // Push data keys
    private const val KEY_ALERT = "alert"
    private const val KEY_ARTICLE_ID = "articleId"
    private const val KEY_URL = "item_url"
    private const val KEY_URL_V2 = "url_v2"
    private const val KEY_VERTICAL_NAME = "vertical_name"
    private const val KEY_TITLE = "title"
    private const val KEY_CHANNEL_ID = "channel_id"
    private const val KEY_CATEGORY = "category"

    private const val KEY_SILENT = "silent"
    private const val KEY_SENDER_NAME = "senderName"
    private const val KEY_MAIL_ID = "mailId"

    private const val KEY_IMAGE_URL_BIG = "img_big"
    private const val KEY_IMAGE_URL_SMALL = "img_small"

    private const val KEY_PERSONAL = "is_personal"
    /**
     * Only the presence of this key matters, not its value.
     */
    private const val FLAG_REMOTE_CONFIG = "force_settings_fetch"

    // Article param
    private const val VALUE_ARTICLE_TYPE = "article"

    // Mail param
    private const val VALUE_MAIL_TYPE = "mail"

    // Pikud params
    private const val VALUE_PIKUD_TYPE = "pikud"

  }

  /////////////////////////////////////////////////////////////////////////////
  // Main
  /////////////////////////////////////////////////////////////////////////////

  data class Params(
    val remoteMessage: RemoteMessage
  )

  override fun run(params: Params?): HandleReceivedMessageUseCaseAction {
    /**
     * A missing params object yields NoActionRequired.
     */
    val remoteMessage = params?.remoteMessage ?: return NoActionRequired

    logD(this, "onMessageReceived -> remoteMessage = $remoteMessage")
    val messageBody = remoteMessage.data[KEY_ALERT]

    /**
     * The order of the checks matters: a message with the settings-fetch flag never produces a
     * notification, even when it also carries alert text and is not personal.
     */
    return when {
      isRemoteConfigPush(remoteMessage) -> {
        saveSettingsFetchRequiredFlagUseCase.invoke(true)
        NoActionRequired
      }
      checkIgnorePersonalPush(remoteMessage) -> {
        NoActionRequired
      }
      // A missing alert, or one such as "   ", produces no notification.
      messageBody.isNullOrBlank() -> {
        NoActionRequired
      }
      else -> {
        val resultAction = getReceivedMessageUseCaseResult(remoteMessage, messageBody)

        // Only news actions (article or default category) record a RECEIVED event; mail and Pikud
        // actions do not.
        if (resultAction is CreateNewsNotificationAction) {
          saveReceivedPushEvent(resultAction)
        }
        resultAction
      }
    }
  }

  private fun getReceivedMessageUseCaseResult(remoteMessage: RemoteMessage, messageBody: String?): HandleReceivedMessageUseCaseAction {
    // A numeric collapse key such as "17" gives notifyId 17, so messages sharing it get the same
    // id. Absent or non-numeric keys get a random id from 0 up to Integer.MAX_VALUE - 1.
    val notifyId: Int = remoteMessage.collapseKey?.toIntOrNull()
      ?: Math.floor(Math.random() * Integer.MAX_VALUE).toInt()
    val pushBundle = getPushBundle(remoteMessage.data)

    val channelIdData: String? = remoteMessage.data[KEY_CHANNEL_ID]?.trim()
    val title: String? = remoteMessage.data[KEY_TITLE]
    val imageUrlBig: String? = remoteMessage.data[KEY_IMAGE_URL_BIG]
    val imageUrlSmall: String? = remoteMessage.data[KEY_IMAGE_URL_SMALL]
    // Only the exact value "1" marks the message silent; for example, "true" does not.
    val isSilent = remoteMessage.data[KEY_SILENT] == "1"

    // A missing category becomes "", which matches no branch and falls through to the default news
    // action.
    when (remoteMessage.data[KEY_CATEGORY] ?: "") {
      VALUE_ARTICLE_TYPE -> {
        val articleId: String? = remoteMessage.data[KEY_ARTICLE_ID]
        val url: String? = remoteMessage.data[KEY_URL]
        val urlV2: String? = remoteMessage.data[KEY_URL_V2]
        val verticalName: String? = remoteMessage.data[KEY_VERTICAL_NAME]
        val pushEventDTOForClickEvent =
          PushEventDTO(System.currentTimeMillis(), messageBody, PushEventDTO.PushEventAction.CLICK, articleId,
            imageUrlBig ?: imageUrlSmall, title, verticalName)

        val channelId = channelIdData ?: notificationsRepository.getNewsDefaultChannelId()
        val shareParams = "?utm_source=Generalshare&utm_medium=sharebuttonapp&utm_term=social&utm_content=general&utm_campaign=socialbutton"
        return CreateNewsNotificationAction(articleId, urlV2, verticalName, url, shareParams ,pushEventDTOForClickEvent, channelId, notifyId,
          messageBody, isSilent, title, imageUrlBig, imageUrlSmall, pushBundle)
      }
      VALUE_MAIL_TYPE -> {
        val senderName = remoteMessage.data[KEY_SENDER_NAME]
        // This reads the same alert key as messageBody, so it is non-null here because run has
        // already rejected a null or blank alert.
        val mailSubject = remoteMessage.data[KEY_ALERT]
        val mailId = remoteMessage.data[KEY_MAIL_ID]

        // If the sender name or mail id is missing, nothing is shown.
        if (senderName != null && mailSubject != null && mailId != null) {
          // Building your Mail notification
          val channel = channelIdData ?: "4890"
          return CreateMailNotificationAction(senderName, mailSubject, mailId, channel, notifyId,
            messageBody, isSilent, title, null, null, pushBundle)
        }
        return NoActionRequired
      }
      VALUE_PIKUD_TYPE -> {
        val channel = channelIdData ?: notificationsRepository.getPikudDefaultChannelId()
        // The saved sound selection is read anew for each Pikud message.
        val soundSelectionGroup = notificationsRepository.getSavedPikudAorefSoundSelection()

        return CreatePikudAorefNotificationAction(soundSelectionGroup, channel, notifyId, messageBody,
          isSilent, title, imageUrlBig, imageUrlSmall, pushBundle)
      }
    }


    // Defaults
    val pushEventDTOForClickEvent =
      PushEventDTO((System.currentTimeMillis()), messageBody, PushEventDTO.PushEventAction.CLICK, null,  imageUrlBig ?: imageUrlSmall, title, null)

    val channelId = channelIdData ?: notificationsRepository.getNewsDefaultChannelId()
    return CreateNewsNotificationAction(null, null, null, null, null, pushEventDTOForClickEvent, channelId,
      notifyId, messageBody, isSilent, title, imageUrlBig, imageUrlSmall, pushBundle)
  }

  // Copies every push data entry into a Bundle
  private fun getPushBundle(remoteMessageData: Map<String, String>): Bundle {
    val pushBundle = Bundle()

    // If copying fails, the error is logged and the bundle is returned holding only the entries
    // copied before the failure.
    try {
      for ((key, value) in remoteMessageData) {
        pushBundle.putString(key, value)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      logE(pushBundle, "getPushBundle -> error = " + e.message)
    }

    return pushBundle
  }

  private fun saveReceivedPushEvent(createNewsNotificationAction: CreateNewsNotificationAction) {
    // Building the RECEIVED event from the CLICK event's timestamp gives both events of one push
    // the same time.
    val pushEventDTO =
      PushEventDTO((createNewsNotificationAction.pushEventDTOForClickEvent.pushReceivedTimestamp),
        createNewsNotificationAction.contentText, PushEventDTO.PushEventAction.RECEIVED,
        createNewsNotificationAction.articleId, createNewsNotificationAction.bigImageUrl ?: createNewsNotificationAction.smallImageUrl,
        createNewsNotificationAction.title, createNewsNotificationAction.verticalName)

    savePushEventUseCase.invoke(SavePushEventUseCase.Params(pushEventDTO))
  }

  private fun isRemoteConfigPush(remoteMessage: RemoteMessage): Boolean {
    return remoteMessage.data.containsKey(FLAG_REMOTE_CONFIG)
  }

  private fun checkIgnorePersonalPush(remoteMessage: RemoteMessage): Boolean {
    // toBoolean is true only for "true", ignoring case, so "1" or a missing key counts as not
    // personal.
    val isPersonalNotification = remoteMessage.data[KEY_PERSONAL]?.toBoolean() ?: false
    // return true if we want to ignore this push
    return isPersonalNotification && !notificationsRepository.isPersonalNotificationsEnabled()
  }

}
