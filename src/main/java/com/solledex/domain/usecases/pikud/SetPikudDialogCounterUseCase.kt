/*
 * Stores a Pikud dialog counter through AppRepository; the use case takes the counter wrapped in
 * Params and returns nothing.
 */
package com.solledex.domain.usecases.pikud

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.pikud.PikudDialogCounterDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class SetPikudDialogCounterUseCase(private val appRepository: AppRepository) : BaseUseCase<SetPikudDialogCounterUseCase.Params, Unit>() {

    class Params(val pikudDialogCounterDTO: PikudDialogCounterDTO)

    override fun run(params: Params?) {
        /**
         * A null Params makes the call a no-op, so nothing is logged or written.
         */
        params?.pikudDialogCounterDTO?.let {
            logD(this, "PikudDialogCounter = $it")
            appRepository.setPikudDialogCounter(it)
        }
    }
}
