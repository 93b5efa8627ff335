package com.solledex.domain.usecases.ads

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class SaveAdvertisingIdUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SaveAdvertisingIdUseCase.Params, Completable>() {

    class Params(val adInfo: AdvertisingIdClient.Info)

    override fun run(params: Params?): Completable =
        params?.let { appRepository.saveAdvertisingId(it.adInfo) }
            ?: Completable.error(Throwable("SaveAdvertisingIdUseCase -> params = null"))
}
