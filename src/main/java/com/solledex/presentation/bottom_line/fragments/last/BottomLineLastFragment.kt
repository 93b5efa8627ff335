package com.solledex.presentation.bottom_line.fragments.last

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.solledex.R
import com.solledex.databinding.LayoutBottomLineLastShareButtonsBinding
import com.solledex.presentation.bottom_line.activity.BottomLineActivityViewModel
import com.solledex.presentation.bottom_line.activity.observeBottomLinePage
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineShareType
import com.solledex.presentation.bottom_line.fragments.last.view_states.BottomLineLastSingleViewStateEvent
import com.solledex.presentation.bottom_line.fragments.last.view_states.BottomLineLastViewState
import com.solledex.presentation.common.mvvm.view.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * A bottom line's closing page: its title, a full story button, share buttons and buttons that
 * start the first two "more" bottom lines. Internal, as its view model is.
 */
internal class BottomLineLastFragment : BaseFragment<BottomLineLastFragmentViewModel, LayoutBottomLineLastShareButtonsBinding>(
    R.layout.fragment_bottom_line_last,
    { view -> LayoutBottomLineLastShareButtonsBinding.bind(view.findViewById(R.id.bottomLineLastShareButtonsLayout)) }
) {

    override val viewModel: BottomLineLastFragmentViewModel by viewModel(named("bottom_line_last_fragment_vm"))

    private val activityViewModel: BottomLineActivityViewModel by activityViewModel(named("bottom_line_activity_vm"))

    override fun init() {
        initButtons()
        observeBottomLinePage(activityViewModel) { metadata, page ->
            (page as? PresentationBottomLineComponent.Last)?.let { viewModel.onFragmentExtras(metadata, it.bottomLineDTO) }
        }
        viewModel.getBottomLineLastLiveData().observe(viewLifecycleOwner) { onLastViewStateChanged(it) }
        viewModel.getBottomLineLastSingleEvent().observe(viewLifecycleOwner) {
            when (val event = it.getContentIfNotHandled()?.event) {
                BottomLineLastSingleViewStateEvent.RequestFullStory -> activityViewModel.onFullStoryRequested()
                is BottomLineLastSingleViewStateEvent.RequestShare -> activityViewModel.onShareRequested(event.shareType)
                is BottomLineLastSingleViewStateEvent.RequestMore -> activityViewModel.onStartMoreRequested(event.bottomLineOd)
                null -> {}
            }
        }
    }

    private fun initButtons() {
        requireView().findViewById<View>(R.id.bottomLineLastFullStoryBtn).setOnClickListener { viewModel.onFullStoryClicked() }
        requireView().findViewById<View>(R.id.bottomLineLastMoreRightBtn).setOnClickListener { viewModel.onRightStartClicked() }
        requireView().findViewById<View>(R.id.bottomLineLastMoreLeftBtn).setOnClickListener { viewModel.onLeftStartClicked() }
        binding?.run {
            bottomLineLastFacebookImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.FACEBOOK) }
            bottomLineLastTwitterImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.TWITTER) }
            bottomLineLastWhatsappImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.WHATSAPP) }
            bottomLineLastShareImgBtn.setOnClickListener { viewModel.onShareClicked(PresentationBottomLineShareType.GENERAL) }
        }
    }

    private fun onLastViewStateChanged(viewState: BottomLineLastViewState) {
        requireView().findViewById<TextView>(R.id.bottomLineLastTitleTxtVw).text = viewState.topTitle
        // The first "more" bottom line starts from the right button, the second from the left one.
        listOf(R.id.bottomLineLastMoreRightBtn, R.id.bottomLineLastMoreLeftBtn).forEachIndexed { index, id ->
            requireView().findViewById<TextView>(id).run {
                text = viewState.more.getOrNull(index)?.title
                isVisible = index < viewState.more.size
            }
        }
    }
}
