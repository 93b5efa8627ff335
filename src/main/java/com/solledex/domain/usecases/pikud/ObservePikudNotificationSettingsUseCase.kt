/*
 * Domain use case that ignores its empty parameter and returns the repository's Flowable of the
 * saved Pikud Aoref notification selection, whose emitted values may be null.
 */
package com.solledex.domain.usecases.pikud

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.BaseUseCase.None

import io.reactivex.Flowable

class ObservePikudNotificationSettingsUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<None, Flowable<String?>>() {

    override fun run(params: None?): Flowable<String?> = notificationsRepository.getSavedPikudAorefNotificationSelection()
}
