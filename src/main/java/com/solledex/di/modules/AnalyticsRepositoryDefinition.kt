package com.solledex.di.modules

import com.solledex.core.analytics.AnalyticsTagManagerCore
import com.solledex.data.repositories.AnalyticsRepository
import com.solledex.data.repositories_impl.AnalyticsRepositoryImpl
import com.solledex.data.sources.prefs.PrefsHelper

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsRepositoryDefinition : Function2<Scope, ParametersHolder, AnalyticsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsRepository =
        AnalyticsRepositoryImpl(
            scope.androidContext(),
            scope.get<AnalyticsTagManagerCore>(),
            scope.get<PrefsHelper>()
        )
}
