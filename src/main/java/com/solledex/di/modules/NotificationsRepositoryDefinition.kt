/*
 * Builds the notifications repository for Koin from the Android context, the ApiService Retrofit
 * wrapper, the preferences helper and the Firebase helper.
 */
package com.solledex.di.modules

import com.solledex.core.rest.RetrofitCore
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.data.repositories_impl.NotificationsRepositoryImpl
import com.solledex.data.sources.firebase.FirebaseHelper
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationsRepositoryDefinition : Function2<Scope, ParametersHolder, NotificationsRepository> {
    /**
     * The Retrofit wrapper comes before the preferences helper here, the reverse of
     * NewsRepositoryDefinition. The order follows NotificationsRepositoryImpl's own parameters, so
     * argument lists can't be copied between the two definitions unchanged.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationsRepository =
        NotificationsRepositoryImpl(
            scope.androidContext(),
            scope.get<RetrofitCore<ApiService>>(),
            scope.get<PrefsHelper>(),
            scope.get<FirebaseHelper>()
        )
}
