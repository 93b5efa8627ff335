package com.solledex.domain.usecases.app.bottom_line

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class SaveBottomLineFingerIconsShowCountSettingUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SaveBottomLineFingerIconsShowCountSettingUseCase.Params, Unit>() {

    class Params(val fingerIconsShowCount: Int)

    override fun run(params: Params?) {
        params?.let { appRepository.setBottomLineFingerIconsShowCount(it.fingerIconsShowCount) }
    }
}
