package com.solledex.domain.usecases.app.bottom_line

import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * How many times the bottom line swipe hint (finger icons) was shown.
 */
class GetBottomLineFingerIconsShowCountSettingUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, Int>() {

    override fun run(params: None?): Int = appRepository.getBottomLineFingerIconsShowCount()
}
