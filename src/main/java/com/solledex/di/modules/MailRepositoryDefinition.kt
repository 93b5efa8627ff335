package com.solledex.di.modules

import com.solledex.core.rest.RetrofitCore
import com.solledex.data.repositories.MailRepository
import com.solledex.data.repositories_impl.MailRepositoryImpl
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService
import com.solledex.mail.MailManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MailRepositoryDefinition : Function2<Scope, ParametersHolder, MailRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MailRepository =
        MailRepositoryImpl(
            scope.get<MailManager>(),
            scope.get<RetrofitCore<ApiService>>(),
            scope.get<PrefsHelper>()
        )
}
