package com.solledex.data.repositories

import com.solledex.data.entities.mail.MailCounterDTO
import com.solledex.data.entities.mail.MailNotificationState
import io.reactivex.Single

interface MailRepository {

    fun getMailNotificationState(): MailNotificationState

    fun fetchMailsCounter(): Single<MailCounterDTO>
}
