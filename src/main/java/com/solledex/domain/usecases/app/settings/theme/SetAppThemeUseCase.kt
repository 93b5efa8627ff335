package com.solledex.domain.usecases.app.settings.theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Applies a theme to the app through the night mode; with null params the saved theme is applied.
 */
class SetAppThemeUseCase(
    private val context: Context,
    private val appRepository: AppRepository
) : BaseUseCase<SetAppThemeUseCase.Params, Unit>() {

    class Params(val theme: ApplicationUtil.Companion.Theme)

    override fun run(params: Params?) {
        val theme = params?.theme
            ?: ApplicationUtil.Companion.Theme.fromKey(context, appRepository.getUserSettingTheme())
        logD(this, "SetAppThemeUseCase -> theme = $theme")

        val nightMode = when (theme) {
            ApplicationUtil.Companion.Theme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ApplicationUtil.Companion.Theme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            ApplicationUtil.Companion.Theme.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
