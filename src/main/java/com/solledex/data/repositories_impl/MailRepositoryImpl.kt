/*
 * Reports the mail notification setting by mapping MailManager's integer state to
 * MailNotificationState. It also fetches the unread mail counter through the Retrofit ApiService,
 * using the cookies held by MailManager and the counter URL from saved settings. The raw response
 * is then mapped to MailCounterDTO.
 */
package com.solledex.data.repositories_impl

import com.solledex.core.rest.RetrofitCore
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.mail.MailCounterDTO
import com.solledex.data.entities.mail.MailNotificationState
import com.solledex.data.mappers.mapRemoteMailCounterResponseToMailCounterDto
import com.solledex.data.repositories.MailRepository
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService
import com.solledex.mail.MailManager

import io.reactivex.Single

class MailRepositoryImpl(
    private val mailManager: MailManager,
    private val retrofitCore: RetrofitCore<ApiService>,
    private val prefsHelper: PrefsHelper
) : MailRepository {

    /**
     * 0, 1 and 2 select OFF, CONTACTS_ONLY and ALL. Any other value falls back to OFF, the same as
     * 0.
     */
    override fun getMailNotificationState() =

        when (mailManager.mailNotificationState) {

            0  ->
                MailNotificationState.NOTIFICATION_STATE_OFF
            1 ->
                MailNotificationState.NOTIFICATION_STATE_CONTACTS_ONLY
            2 ->
                MailNotificationState.NOTIFICATION_STATE_ALL
            else ->
                MailNotificationState.NOTIFICATION_STATE_OFF
        }

    override fun fetchMailsCounter(): Single<MailCounterDTO> =

        Single.fromCallable {
            // fromCallable makes missing cookies an error of the Single at subscription time, not
            // an exception when the method is called.
            mailManager.cookies ?: throw Throwable("cookies = null")

        }.flatMap { cookies ->

            val url = prefsHelper.getSettings()?.mailCounterUrl
                ?: throw Throwable("settings = null or mailCounter url = null")

        // The request needs both cookies and a URL. If either is missing, the chain ends in error
        // before any network call.
        retrofitCore.apiService.fetchMailCounter(cookies, url)

        }.map {

            mapRemoteMailCounterResponseToMailCounterDto(it)

        }.compose(RxUtils.applySingleIOSchedulers())
            .doOnSubscribe {
                logD("fetchMailsCounter -> doOnSubscribe")
            }.doOnError { e ->
                logE("fetchMailsCounter -> error = ${e.message}")
            }
}
