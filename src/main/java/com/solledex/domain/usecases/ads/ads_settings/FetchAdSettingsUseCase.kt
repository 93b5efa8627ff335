package com.solledex.domain.usecases.ads.ads_settings

import com.solledex.data.repositories.AdsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class FetchAdSettingsUseCase(private val adsRepository: AdsRepository) :
    BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable = adsRepository.fetchAdSettings()
}
