package com.solledex.presentation.common.mvvm.view

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import org.koin.android.ext.android.inject

/**
 * Base of the app's activities: inflates the view binding given by the subclass, sets it as the
 * content and then calls init(); tells the view model each resume; opens the screens a
 * NavigationType names.
 */
abstract class BaseActivity<VM : BaseActivityViewModel, VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : AppCompatActivity() {

    /**
     * The screen's view model. Its JVM getter is renamed so that getViewModel() below can be
     * declared beside it.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("viewModelProperty")
    abstract val viewModel: VM

    lateinit var binding: VB
        private set

    protected val showAndLoadNextInterstitialPresentationUseCase: ShowAndLoadNextInterstitialPresentationUseCase by inject()

    protected val showSavedInterstitialPresentationUseCase: ShowSavedInterstitialPresentationUseCase by inject()

    /**
     * Set by the fragment shown in the activity when it wants to handle the activity's back press.
     */
    var activityCallback: BaseActivityCallback? = null

    fun getViewModel(): VM = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumeView()
    }

    /**
     * Called once the content view is set; subclasses set up their views and observers here.
     */
    open fun init() {}

    /**
     * Opens the screen navigationType names. Screens opened through activityResultLauncher report
     * back to the launcher's callback.
     */
    open fun handleNavigationType(
        navigationType: NavigationType,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null
    ) {
        when (navigationType) {
            is NavigationType.General -> Navigator.navByGeneralNavigationType(
                this, activityResultLauncher, navigationType, Navigator.FinishType.TYPE_FALSE
            )
            is NavigationType.Link -> Navigator.navByLinkNavigationType(
                this, activityResultLauncher, navigationType, Navigator.FinishType.TYPE_FALSE
            )
            is NavigationType.RestartApplication -> Navigator.restartApplication(this)
        }
    }

    /**
     * Animates the view's bottom padding from start to end (pixels) over duration milliseconds.
     */
    fun animatePadding(view: View, start: Int, end: Int, duration: Long) {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = duration
        animator.addUpdateListener { animation ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, animation.animatedValue as Int)
        }
        animator.start()
    }
}
