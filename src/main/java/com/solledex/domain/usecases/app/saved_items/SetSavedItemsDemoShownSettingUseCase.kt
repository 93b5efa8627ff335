package com.solledex.domain.usecases.app.saved_items

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class SetSavedItemsDemoShownSettingUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        appRepository.setSavedItemsDemoShown()
    }
}
