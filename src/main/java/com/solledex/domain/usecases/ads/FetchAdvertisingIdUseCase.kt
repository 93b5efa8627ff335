package com.solledex.domain.usecases.ads

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

/**
 * Reads the device's advertising id info from Google Play services (off the main thread).
 */
class FetchAdvertisingIdUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Single<AdvertisingIdClient.Info>>() {

    override fun run(params: None?): Single<AdvertisingIdClient.Info> = appRepository.getAdvertisingInfo()
}
