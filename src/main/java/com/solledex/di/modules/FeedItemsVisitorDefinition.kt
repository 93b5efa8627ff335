package com.solledex.di.modules

import com.solledex.presentation.feed.fragment.common.FeedItemsVisitor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeedItemsVisitorDefinition : Function2<Scope, ParametersHolder, FeedItemsVisitor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedItemsVisitor =
        FeedItemsVisitor()
}
