/*
 * Domain use case that ignores its empty parameter and returns the Boolean the notifications
 * repository reports for whether Pikud notifications are enabled.
 */
package com.solledex.domain.usecases.pikud

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.BaseUseCase.None

class IsPikudNotificationsEnabled(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<None, Boolean> (){

    override fun run(params: None?) = notificationsRepository.isPikudNotificationsEnabled()
}
