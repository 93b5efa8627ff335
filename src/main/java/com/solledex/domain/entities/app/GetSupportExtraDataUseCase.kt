package com.solledex.domain.entities.app

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * The device and app details (HTML) appended to a support mail.
 */
class GetSupportExtraDataUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Single<String>>() {

    override fun run(params: None?): Single<String> = appRepository.getSupportExtraData()
}
