package com.solledex.domain.usecases.mail

import com.solledex.data.entities.mail.MailCounterDTO
import com.solledex.data.repositories.MailRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The unread mails counter of the logged in mail user; fails when no user is logged in.
 */
class GetMailCounterUseCase(private val mailRepository: MailRepository) :
    BaseUseCase<BaseUseCase.None, Single<MailCounterDTO>>() {

    override fun run(params: None?): Single<MailCounterDTO> = mailRepository.fetchMailsCounter()
}
