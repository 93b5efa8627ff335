package com.solledex.domain.usecases.app.data_refresh

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.BaseUseCase

/**
 * Records when the app left the foreground, for the refresh check on resume.
 */
class HandleOnPauseActivityUseCase(
    private val updateLastForegroundTimeUseCase: UpdateLastForegroundTimeUseCase
) : BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        logD(this, "HandleOnPauseActivityUseCase -> update last foreground time")
        updateLastForegroundTimeUseCase()
    }
}
