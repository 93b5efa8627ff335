/*
 * Fetches the Pikud dialog counter from AppRepository and hands it back as is, with a null result
 * passed through untouched.
 */
package com.solledex.domain.usecases.pikud

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.pikud.PikudDialogCounterDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class GetPikudDialogCounterUseCase(private val appRepository: AppRepository) : BaseUseCase<BaseUseCase.None, PikudDialogCounterDTO?>() {

    override fun run(params: None?): PikudDialogCounterDTO? {
        val pikudDialogCounterDTO = appRepository.getPikudDialogCounter()
        // Logging is skipped when the repository returns null, so only an existing counter is
        // logged.
        if (pikudDialogCounterDTO != null) {
            logD(this, "PikudDialogCounter = $pikudDialogCounterDTO")
        }
        return pikudDialogCounterDTO
    }
}
