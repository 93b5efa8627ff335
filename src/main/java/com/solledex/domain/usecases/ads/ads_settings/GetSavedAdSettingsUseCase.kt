package com.solledex.domain.usecases.ads.ads_settings

import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import com.solledex.data.repositories.AdsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Null until the ads settings were fetched once.
 */
class GetSavedAdSettingsUseCase(private val adsRepository: AdsRepository) :
    BaseUseCase<BaseUseCase.None, AdSettingsModel?>() {

    override fun run(params: None?): AdSettingsModel? = adsRepository.getSavedAdSettings()
}
