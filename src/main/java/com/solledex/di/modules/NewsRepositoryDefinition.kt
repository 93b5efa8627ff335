/*
 * Builds the news repository for Koin from the Android context, preferences, the Retrofit wrapper
 * for ApiService, the Room database helper, the Firebase and ads helpers, and the ads repository.
 * Because the ads repository is resolved here as well, a missing AdsRepository binding makes this
 * definition fail too.
 */
package com.solledex.di.modules

import com.solledex.core.rest.RetrofitCore
import com.solledex.data.repositories.AdsRepository
import com.solledex.data.repositories.NewsRepository
import com.solledex.data.repositories_impl.NewsRepositoryImpl
import com.solledex.data.sources.ads.AdsHelper
import com.solledex.data.sources.db_room.DbHelper
import com.solledex.data.sources.firebase.FirebaseHelper
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsRepositoryDefinition : Function2<Scope, ParametersHolder, NewsRepository> {
    /**
     * Arguments are positional and must follow NewsRepositoryImpl's constructor. Koin looks
     * RetrofitCore up by its class, so the ApiService type argument plays no part in the lookup.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsRepository =
        NewsRepositoryImpl(
            scope.androidContext(),
            scope.get<PrefsHelper>(),
            scope.get<RetrofitCore<ApiService>>(),
            scope.get<DbHelper>(),
            scope.get<FirebaseHelper>(),
            scope.get<AdsHelper>(),
            scope.get<AdsRepository>()
        )
}
