/*
 * Returns the repository's Single for the FCM token without subscribing to it, so the caller
 * chooses schedulers and must subscribe to receive the token.
 */
package com.solledex.domain.usecases.notifications.fcm.token

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

class FetchFcmTokenUseCase(private val notificationsRepository: NotificationsRepository)
    : BaseUseCase<BaseUseCase.None, Single<String>>() {

    override fun run(params: None?): Single<String> {
        return notificationsRepository.fetchFcmToken()
    }
}
