/*
 * Inflates the main activity's view binding from a layout inflater, for use wherever a binding
 * factory function is expected.
 */
package com.solledex.presentation.main

import android.view.LayoutInflater
import com.solledex.databinding.ActivityMainBinding

internal object MainActivityBindingInflater : (LayoutInflater) -> ActivityMainBinding {

    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }
}
