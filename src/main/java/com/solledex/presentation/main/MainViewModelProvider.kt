/*
 * Resolves MainViewModel through Koin against the activity's view model store and Koin scope,
 * passing the optional qualifier and parameters along, so it can serve as a lazy view model
 * factory.
 */
package com.solledex.presentation.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MainViewModel {

    /**
     * Creation extras come from the producer when one is given, otherwise from the activity's
     * default creation extras.
     */
    override operator fun invoke(): MainViewModel = resolveViewModel(
        MainViewModel::class,
        activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
