package com.solledex.di.modules

import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SendPushItemIdUserPropertyUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.item.SendDmpEventUseCase
import com.solledex.domain.usecases.news.item.SendWelredorEventUseCase
import com.solledex.domain.usecases.news.item.viewed.SaveToViewedItemsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.item.ItemViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItemViewModelDefinition : Function2<Scope, ParametersHolder, ItemViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ItemViewModel =
        ItemViewModel(
            scope.get<GetSavedSettingsUseCase>(),
            scope.get<GetUserDisplaySettingsUseCase>(),
            scope.get<SaveToViewedItemsUseCase>(),
            scope.get<SendDmpEventUseCase>(),
            scope.get<SendWelredorEventUseCase>(),
            scope.get<SendPushItemIdUserPropertyUseCase>(),
            scope.get<GetSavedAdvertisingIdUseCase>(),
            scope.get<ParseSchemeUseCase>(),
            scope.get<SetCustomUserPropertyUseCase>(),
            scope.get<SendScreenViewByScreenTypeUseCase>()
        )
}
