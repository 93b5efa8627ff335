package com.solledex.pikudhaoref

import com.solledex.data.repositories.NotificationsRepository
import org.koin.java.KoinJavaComponent

/**
 * Entry point of the Pikud Aoref (Home Front Command) alerts module.
 */
object PikudAorefModule {

    /**
     * True when the user chose to get Pikud Aoref alerts (all areas or chosen ones).
     */
    @JvmStatic
    fun isPikudNotificationEnabled(): Boolean =
        KoinJavaComponent.get<NotificationsRepository>(NotificationsRepository::class.java)
            .isPikudNotificationsEnabled()
}
