package com.solledex.di.modules

import com.solledex.presentation.bottom_line.fragments.first.BottomLineFirstFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BottomLineFirstFragmentViewModelDefinition : Function2<Scope, ParametersHolder, BottomLineFirstFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomLineFirstFragmentViewModel = BottomLineFirstFragmentViewModel()
}
