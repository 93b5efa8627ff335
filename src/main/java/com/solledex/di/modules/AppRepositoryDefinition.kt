package com.solledex.di.modules

import com.solledex.data.repositories.AppRepository
import com.solledex.data.repositories_impl.AppRepositoryImpl
import com.solledex.data.sources.firebase.FirebaseHelper
import com.solledex.data.sources.prefs.PrefsHelper

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppRepositoryDefinition : Function2<Scope, ParametersHolder, AppRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppRepository =
        AppRepositoryImpl(
            scope.androidContext(),
            scope.get<PrefsHelper>(),
            scope.get<FirebaseHelper>()
        )
}
