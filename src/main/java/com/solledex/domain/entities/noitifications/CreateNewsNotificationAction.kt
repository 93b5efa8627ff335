package com.solledex.domain.entities.noitifications

import android.os.Bundle
import com.solledex.data.entities.analytics.PushEventDTO

/**
 * Article fields are null for a push without the article category. pushEventDTOForClickEvent is
 * the event to report when the notification is clicked.
 */
class CreateNewsNotificationAction(
    val articleId: String?,
    val urlV2: String?,
    val verticalName: String?,
    val url: String?,
    val shareParams: String?,
    val pushEventDTOForClickEvent: PushEventDTO,
    channelId: String,
    notifyId: Int,
    contentText: String?,
    isSilent: Boolean,
    title: String?,
    bigImageUrl: String?,
    smallImageUrl: String?,
    pushBundle: Bundle
) : CreateNotificationAction(channelId, notifyId, contentText, isSilent, title, bigImageUrl, smallImageUrl, pushBundle)
