package com.solledex.domain.usecases.app.settings.theme

import android.content.Context
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * Carries the theme chosen in the first version of the app over to the current setting and
 * applies it.
 */
class RestoreV1AppThemeUseCase(
    private val context: Context,
    private val appRepository: AppRepository,
    private val setAppThemeUseCase: SetAppThemeUseCase
) : BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        val v1Theme = ApplicationUtil.Companion.Theme.fromKey(context, appRepository.getV1UserSettingTheme())
        logD(this, "RestoreV1AppThemeUseCase -> v1Theme = $v1Theme")

        appRepository.setUserSettingTheme(v1Theme.getKey(context))
        setAppThemeUseCase(SetAppThemeUseCase.Params(v1Theme))
    }
}
