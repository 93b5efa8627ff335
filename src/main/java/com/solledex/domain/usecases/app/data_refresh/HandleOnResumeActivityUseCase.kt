package com.solledex.domain.usecases.app.data_refresh

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.settings.SettingsDTO
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import java.util.concurrent.TimeUnit

/**
 * Returns true when the app stayed in the background longer than the settings' backgroundTimeMin,
 * so the data must be refreshed. The foreground time is updated either way.
 */
class HandleOnResumeActivityUseCase(
    private val getLastForegroundTimeUseCase: GetLastForegroundTimeUseCase,
    private val updateLastForegroundTimeUseCase: UpdateLastForegroundTimeUseCase,
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase
) : BaseUseCase<BaseUseCase.None, Boolean>() {

    override fun run(params: None?): Boolean {
        val backgroundTimeMin = getSavedSettingsUseCase()?.backgroundTimeMin
            ?: SettingsDTO.DEFAULT_BACKGROUND_TIME_IN_MIN
        val timeInBackground = System.currentTimeMillis() - getLastForegroundTimeUseCase()
        val refreshRequired = timeInBackground > TimeUnit.MINUTES.toMillis(backgroundTimeMin.toLong())
        logD(this, "HandleOnResumeActivityUseCase -> timeInBackground = $timeInBackground, refreshRequired = $refreshRequired")

        updateLastForegroundTimeUseCase()
        return refreshRequired
    }
}
