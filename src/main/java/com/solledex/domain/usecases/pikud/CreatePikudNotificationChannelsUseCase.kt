/*
 * Domain use case that takes no parameters, writes a debug log line and then asks the
 * notifications repository to create the Pikud notification channels, returning nothing.
 */
package com.solledex.domain.usecases.pikud

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.BaseUseCase.None

class CreatePikudNotificationChannelsUseCase (
    private val notificationsRepository: NotificationsRepository
): BaseUseCase<None, Unit>() {
    override fun run(params: None?) {
        logD("createPikudNotificationChannels")
        notificationsRepository.createPikudNotificationChannels()
    }

}
