package com.solledex.domain.entities.noitifications

import android.os.Bundle

class CreateMailNotificationAction(
    val senderName: String,
    val mailSubject: String,
    val mailId: String,
    channelId: String,
    notifyId: Int,
    contentText: String?,
    isSilent: Boolean,
    title: String?,
    bigImageUrl: String?,
    smallImageUrl: String?,
    pushBundle: Bundle
) : CreateNotificationAction(channelId, notifyId, contentText, isSilent, title, bigImageUrl, smallImageUrl, pushBundle)
