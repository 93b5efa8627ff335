package com.solledex.domain.usecases.ads

import com.solledex.data.repositories.AdsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * The saved advertising id; empty when ad tracking is limited, null when never saved.
 */
class GetSavedAdvertisingIdUseCase(private val adsRepository: AdsRepository) :
    BaseUseCase<BaseUseCase.None, String?>() {

    override fun run(params: None?): String? = adsRepository.getSavedAdvertisingId()
}
