package com.solledex.presentation.bottom_line.fragments.element

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solledex.R
import com.solledex.presentation.bottom_line.activity.BottomLineActivityViewModel
import com.solledex.presentation.bottom_line.activity.observeBottomLinePage
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent
import com.solledex.presentation.bottom_line.fragments.element.view_states.BottomLineElementSingleViewStateEvent
import com.solledex.presentation.common.mvvm.view.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * One element page of a bottom line: its question and answer, and previous and next buttons.
 */
class BottomLineElementFragment : BaseFragment<BottomLineElementFragmentViewModel, ViewBinding>(
    R.layout.fragment_bottom_line_element, { view -> ViewBinding { view } }
) {

    override val viewModel: BottomLineElementFragmentViewModel by viewModel(named("bottom_line_element_fragment_vm"))

    private val activityViewModel: BottomLineActivityViewModel by activityViewModel(named("bottom_line_activity_vm"))

    override fun init() {
        requireView().findViewById<View>(R.id.bottomLineElementPreviousBtn).setOnClickListener { viewModel.onPreviousClicked() }
        requireView().findViewById<View>(R.id.bottomLineElementNextBtn).setOnClickListener { viewModel.onNextClicked() }
        observeBottomLinePage(activityViewModel) { metadata, page ->
            (page as? PresentationBottomLineComponent.Element)?.let { viewModel.onFragmentExtras(metadata, it) }
        }
        viewModel.getElementLiveData().observe(viewLifecycleOwner) { element ->
            requireView().findViewById<TextView>(R.id.bottomLineElementQuestionTxtVw).text = element.question
            requireView().findViewById<TextView>(R.id.bottomLineElementAnswerTxtVw).text = element.answer
        }
        viewModel.getSingleEvent().observe(viewLifecycleOwner) {
            when (val event = it.getContentIfNotHandled()) {
                BottomLineElementSingleViewStateEvent.RequestNext -> activityViewModel.onNextRequested()
                BottomLineElementSingleViewStateEvent.RequestPrevious -> activityViewModel.onPreviousRequested()
                is BottomLineElementSingleViewStateEvent.RequestShare -> activityViewModel.onShareRequested(event.shareType)
                null -> {}
            }
        }
    }
}
