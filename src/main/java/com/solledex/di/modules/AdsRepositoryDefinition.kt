/*
 * Builds the ads repository for Koin. It takes the Android context, the preferences helper and the
 * ads helper from the resolving scope and passes them in order to AdsRepositoryImpl.
 */
package com.solledex.di.modules

import com.solledex.data.repositories.AdsRepository
import com.solledex.data.repositories_impl.AdsRepositoryImpl
import com.solledex.data.sources.ads.AdsHelper
import com.solledex.data.sources.prefs.PrefsHelper

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdsRepositoryDefinition : Function2<Scope, ParametersHolder, AdsRepository> {
    /**
     * androidContext() throws unless an Android context was supplied when Koin was started.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdsRepository =
        AdsRepositoryImpl(
            scope.androidContext(),
            scope.get<PrefsHelper>(),
            scope.get<AdsHelper>()
        )
}
