package com.solledex.presentation.common.mvvm.view

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.solledex.presentation.common.mvvm.view_model.BaseViewModel

/**
 * Base of the app's fragments: the layout is inflated from layoutRes (unless the subclass
 * inflates its own view), bound with bind once the view exists, and then init() is called. The
 * binding is null outside the view's lifetime. A fragment without a view model returns null from
 * viewModel (or getViewModel()).
 */
abstract class BaseFragment<VM, VB : ViewBinding>(
    @LayoutRes layoutRes: Int,
    private val bind: (View) -> VB
) : Fragment(layoutRes) {

    /**
     * The fragment's view model. Subclasses override either this property or getViewModel(); its
     * JVM getter is renamed so that both can be declared.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("viewModelProperty")
    open val viewModel: VM?
        get() = getViewModel()

    open fun getViewModel(): VM? = null

    var binding: VB? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = bind(view)
        init()
    }

    override fun onResume() {
        super.onResume()
        (viewModel as? BaseViewModel)?.onResumeView()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Called once the view is created and bound; subclasses set up their views and observers here.
     */
    open fun init() {}
}
