package com.solledex.di.modules

import com.solledex.presentation.bottom_line.fragments.element.BottomLineElementFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BottomLineElementFragmentViewModelDefinition : Function2<Scope, ParametersHolder, BottomLineElementFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomLineElementFragmentViewModel = BottomLineElementFragmentViewModel()
}
