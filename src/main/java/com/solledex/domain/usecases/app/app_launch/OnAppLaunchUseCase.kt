package com.solledex.domain.usecases.app.app_launch

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.app.AppLaunchCounterDTO
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.ads.GetIsOpenedFromPushUseCase

/**
 * Counts a launch: every launch adds to totalLaunches, and a launch not opened from a push also
 * adds to organicLaunches. The skip flag, reset by the splash sequence, keeps a launch from being
 * counted twice (e.g. when the main screen is recreated).
 */
class OnAppLaunchUseCase(
    private val getAppLaunchCountUseCase: GetAppLaunchCountUseCase,
    private val setAppLaunchCounterUseCase: SetAppLaunchCounterUseCase,
    private val getSkipAppLaunchFlagUseCase: GetSkipAppLaunchFlagUseCase,
    private val setSkipAppLaunchFlagUseCase: SetSkipAppLaunchFlagUseCase,
    private val getIsOpenedFromPushUseCase: GetIsOpenedFromPushUseCase
) : BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        if (getSkipAppLaunchFlagUseCase()) {
            logD(this, "OnAppLaunchUseCase -> launch already counted, skip")
            return
        }

        val counter = getAppLaunchCountUseCase() ?: AppLaunchCounterDTO(totalLaunches = 0, organicLaunches = 0)
        val newCounter = counter.copy(
            totalLaunches = counter.totalLaunches + 1,
            organicLaunches = if (getIsOpenedFromPushUseCase()) counter.organicLaunches else counter.organicLaunches + 1
        )
        logD(this, "OnAppLaunchUseCase -> appLaunchCounter = $newCounter")

        setAppLaunchCounterUseCase(SetAppLaunchCounterUseCase.Params(newCounter))
        setSkipAppLaunchFlagUseCase(SetSkipAppLaunchFlagUseCase.Params(true))
    }
}
