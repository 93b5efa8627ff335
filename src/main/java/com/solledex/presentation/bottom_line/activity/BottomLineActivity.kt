package com.solledex.presentation.bottom_line.activity

import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.ActivityBottomLineBinding
import com.solledex.presentation.bottom_line.activity.view_states.BottomLineElementsViewState
import com.solledex.presentation.bottom_line.activity.view_states.BottomLineViewState
import com.solledex.presentation.bottom_line.activity.view_states.single_events.BottomLineSingleViewStateEvent
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineMediaBinder
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * A bottom line in pages: the title page, a page for each element and a closing page, under a
 * toolbar with close and share buttons and a progress bar of a segment for each page after the
 * title page.
 */
class BottomLineActivity : BaseActivity<BottomLineActivityViewModel, ActivityBottomLineBinding>(
    ActivityBottomLineBinding::inflate
) {

    companion object {
        private const val FINGER_ICONS_BLINK_DURATION = 500L
    }

    override val viewModel: BottomLineActivityViewModel by viewModel(named("bottom_line_activity_vm"))

    private var pagerAdapter: BottomLinePagerAdapter? = null

    override fun init() {
        initToolbar()
        initViewPager()
        observeViewStates()
    }

    private fun initToolbar() = binding.bottomLineToolbar.run {
        bottomLineToolbarCloseImgBtn.setOnClickListener { viewModel.onCloseBtnClicked() }
        bottomLineToolbarShareButtons.run {
            // onShareClicked needs a fetched bottom line: the buttons show once the pages do.
            root.isVisible = false
            bottomLineToolbarFacebookImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.FACEBOOK) }
            bottomLineToolbarTwitterImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.TWITTER) }
            bottomLineToolbarWhatsappImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.WHATSAPP) }
            bottomLineToolbarShareImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.GENERAL) }
        }
    }

    private fun initViewPager() {
        pagerAdapter = BottomLinePagerAdapter(this)
        binding.bottomLineVwPager.adapter = pagerAdapter
        binding.bottomLineVwPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A page the user swiped to moves the view model one page that way; a page the view
                // model moved the pager to is its current page already.
                val currentPosition = viewModel.getBottomLineViewState().value?.currentElementPosition ?: return
                when {
                    position > currentPosition -> viewModel.onNextRequested()
                    position < currentPosition -> viewModel.onPreviousRequested()
                }
                viewModel.onPageSelected(position)
            }
        })
    }

    private fun observeViewStates() = with(viewModel) {
        val showFirst = intent.getBooleanExtra(Navigator.EXTRA_BOTTOM_LINE_SHOW_FIRST, true)
        // A view model kept over a configuration change has its pages already: no new fetch.
        val fetched = getBottomLineElementsViewState(null, showFirst).value?.bottomLineElements != null
        val bottomLineId = if (fetched) null else intent.getStringExtra(Navigator.EXTRA_BOTTOM_LINE_ID)
        getBottomLineElementsViewState(bottomLineId, showFirst).observe(this@BottomLineActivity) { onElementsViewStateChanged(it) }
        getBottomLineViewState().observe(this@BottomLineActivity) { onBottomLineViewStateChanged(it) }
        getBottomLineSingleViewState().observe(this@BottomLineActivity) {
            if (it.getContentIfNotHandled()?.event == BottomLineSingleViewStateEvent.BlinkFingerIcons) blinkFingerIcons()
        }
        uiViewState.observe(this@BottomLineActivity) { onUiViewStateChanged(it.getContentIfNotHandled()) }
    }

    private fun onElementsViewStateChanged(viewState: BottomLineElementsViewState) {
        logD("onElementsViewStateChanged -> viewState: $viewState")
        val pages = viewState.bottomLineElements ?: return
        pagerAdapter?.updatePages(pages)
        binding.bottomLineSegmentedProgressBar.segmentsCount = viewState.progressBarSegmentsCount
        binding.bottomLineSegmentedProgressBar.segmentProgress = 1f
        binding.bottomLineToolbar.bottomLineToolbarShareButtons.root.isVisible = true
        PresentationBottomLineMediaBinder.handleBottomLineMedia(this, viewState.media, binding.bottomLineMediaContainer)
    }

    private fun onBottomLineViewStateChanged(viewState: BottomLineViewState) {
        logD("onBottomLineViewStateChanged -> viewState: $viewState")
        binding.bottomLineLoadingProgressBar.isVisible = viewState.loading
        if (binding.bottomLineVwPager.currentItem != viewState.currentElementPosition) {
            binding.bottomLineVwPager.setCurrentItem(viewState.currentElementPosition, viewState.smoothScroll)
        }
        // The title page has no segment: its progress position is -1.
        binding.bottomLineSegmentedProgressBar.isVisible = viewState.currentProgressPosition >= 0
        binding.bottomLineSegmentedProgressBar.currentSegment = viewState.currentProgressPosition
    }

    private fun blinkFingerIcons() {
        listOf(binding.bottomLineLeftFingerIconImgVw, binding.bottomLineRightFingerIconImgVw).forEach { icon ->
            icon.alpha = 0f
            icon.animate().alpha(1f).setDuration(FINGER_ICONS_BLINK_DURATION).withEndAction {
                icon.animate().alpha(0f).duration = FINGER_ICONS_BLINK_DURATION
            }
        }
    }

    private fun onUiViewStateChanged(uiViewState: SingleUiViewState?) {
        when (val type = uiViewState?.type ?: return) {
            is SingleUiViewStateType.Navigate -> handleNavigationType(type.navigationType)
            is SingleUiViewStateType.ShowSnackBar ->
                NewsErrorDialog().showDialog(supportFragmentManager, viewModel.isDarkTheme) { type.snackBarAction() }
            is SingleUiViewStateType.ShowSavedInterstitial -> showSavedInterstitialPresentationUseCase(
                ShowSavedInterstitialPresentationUseCase.Params(activity = this, adType = type.adType, onAdClosed = type.onAdClosed)
            )
            SingleUiViewStateType.Finish -> finish()
            else -> {}
        }
    }
}
