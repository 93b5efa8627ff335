package com.solledex.di.modules

import com.solledex.presentation.web_view.WebViewActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewActivityViewModelDefinition : Function2<Scope, ParametersHolder, WebViewActivityViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewActivityViewModel = WebViewActivityViewModel()
}
