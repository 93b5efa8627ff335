package com.solledex.domain.usecases.mail

import com.solledex.data.entities.mail.MailNotificationState
import com.solledex.data.repositories.MailRepository
import com.solledex.domain.usecases.BaseUseCase

class GetMailNotificationStateUseCase(private val mailRepository: MailRepository) :
    BaseUseCase<BaseUseCase.None, MailNotificationState>() {

    override fun run(params: None?): MailNotificationState = mailRepository.getMailNotificationState()
}
