/*
 * Builds the send report view model for Koin from navigation, display settings, general analytics
 * events, saved news settings and the support extra data use case.
 */
package com.solledex.di.modules

import com.solledex.domain.entities.app.GetSupportExtraDataUseCase
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import com.solledex.presentation.settings.compose_fragment.settings_send_report_view.SendReportViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendReportViewModelDefinition : Function2<Scope, ParametersHolder, SendReportViewModel> {
    /**
     * GetSupportExtraDataUseCase is imported from the domain entities package, not the use cases
     * package. Moving or renaming it means updating that import here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendReportViewModel =
        SendReportViewModel(
            scope.get<NavigationManager>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SendGeneralAnalyticsEventUseCase>(),
            scope.get<GetSavedSettingsUseCase>(),
            scope.get<GetSupportExtraDataUseCase>()
        )
}
