package com.solledex.domain.entities.noitifications

import android.os.Bundle

/**
 * soundSelectionGroup is the alert sound the user saved for Pikud Aoref pushes, null when none was
 * chosen.
 */
class CreatePikudAorefNotificationAction(
    val soundSelectionGroup: String?,
    channelId: String,
    notifyId: Int,
    contentText: String?,
    isSilent: Boolean,
    title: String?,
    bigImageUrl: String?,
    smallImageUrl: String?,
    pushBundle: Bundle
) : CreateNotificationAction(channelId, notifyId, contentText, isSilent, title, bigImageUrl, smallImageUrl, pushBundle)
