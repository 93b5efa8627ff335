package com.solledex.domain.usecases.app.saved_items

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * True once the saved items demo was shown.
 */
class GetSavedItemsDemoShownSettingUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Boolean>() {

    override fun run(params: None?): Boolean = appRepository.getSavedItemsDemoShown()
}
