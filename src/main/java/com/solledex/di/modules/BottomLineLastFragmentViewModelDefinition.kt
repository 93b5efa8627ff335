package com.solledex.di.modules

import com.solledex.presentation.bottom_line.fragments.last.BottomLineLastFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BottomLineLastFragmentViewModelDefinition : Function2<Scope, ParametersHolder, BottomLineLastFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomLineLastFragmentViewModel = BottomLineLastFragmentViewModel()
}
