package com.solledex.domain.entities.noitifications

import android.os.Bundle

/**
 * What to do with a received push: nothing, or build a notification of one of the kinds below.
 */
sealed class HandleReceivedMessageUseCaseAction

object NoActionRequired : HandleReceivedMessageUseCaseAction()

/**
 * The fields every notification is built from. A silent notification goes to the channel's
 * "_silent" twin; pushBundle holds all the push data for the notification's intent.
 */
sealed class CreateNotificationAction(
    val channelId: String,
    val notifyId: Int,
    val contentText: String?,
    val isSilent: Boolean,
    val title: String?,
    val bigImageUrl: String?,
    val smallImageUrl: String?,
    val pushBundle: Bundle
) : HandleReceivedMessageUseCaseAction()
