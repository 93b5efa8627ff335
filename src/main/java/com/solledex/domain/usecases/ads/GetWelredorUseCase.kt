package com.solledex.domain.usecases.ads

import com.welredor.android.Welredor
import com.solledex.domain.usecases.BaseUseCase

/**
 * The app's Welredor client, handed to the ad builders and the feed.
 */
class GetWelredorUseCase(private val welredor: Welredor) :
    BaseUseCase<BaseUseCase.None, Welredor>() {

    override fun run(params: None?): Welredor = welredor
}
