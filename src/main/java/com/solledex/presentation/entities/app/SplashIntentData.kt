package com.solledex.presentation.entities.app

import android.os.Bundle
import com.solledex.data.entities.analytics.PushEventDTO

/**
 * What the splash screen was opened with: the intent's data (a scheme or link), its extras, whether
 * a notification opened it, and the push it came from.
 */
data class SplashIntentData(
    val dataString: String?,
    val extras: Bundle?,
    val openedFromNotification: Boolean,
    val pushEventDTO: PushEventDTO?
)
