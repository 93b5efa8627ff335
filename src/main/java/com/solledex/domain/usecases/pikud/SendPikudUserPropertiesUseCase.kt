/*
 * Domain use case with no parameters whose only work is asking the analytics repository to send
 * the Pikud user properties.
 */
package com.solledex.domain.usecases.pikud

import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.BaseUseCase.None

class SendPikudUserPropertiesUseCase(
    private val analyticsRepository: AnalyticsRepository
) : BaseUseCase<None, Unit>() {

    override fun run(params: None?) {
        analyticsRepository.sendPikudUserProperties()
    }
}
