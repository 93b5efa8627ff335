package com.solledex.presentation.bottom_line.fragments.first

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solledex.R
import com.solledex.presentation.bottom_line.activity.BottomLineActivityViewModel
import com.solledex.presentation.bottom_line.activity.observeBottomLinePage
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent
import com.solledex.presentation.bottom_line.fragments.first.view_states.BottomLineFirstSingleViewStateEvent
import com.solledex.presentation.common.mvvm.view.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * A bottom line's title page: its title, subtitle and media credits, and a start button.
 */
class BottomLineFirstFragment : BaseFragment<BottomLineFirstFragmentViewModel, ViewBinding>(
    R.layout.fragment_bottom_line_first, { view -> ViewBinding { view } }
) {

    override val viewModel: BottomLineFirstFragmentViewModel by viewModel(named("bottom_line_first_fragment_vm"))

    private val activityViewModel: BottomLineActivityViewModel by activityViewModel(named("bottom_line_activity_vm"))

    override fun init() {
        requireView().findViewById<View>(R.id.bottomLineFirstStartBtn).setOnClickListener { viewModel.onStartClicked() }
        observeBottomLinePage(activityViewModel) { metadata, page ->
            (page as? PresentationBottomLineComponent.First)?.let { viewModel.onFragmentExtras(metadata, it) }
        }
        viewModel.getFirstLiveData().observe(viewLifecycleOwner) { first ->
            requireView().findViewById<TextView>(R.id.bottomLineFirstTitleTxtVw).text = first.title
            requireView().findViewById<TextView>(R.id.bottomLineFirstTextTxtVw).text = first.text
            requireView().findViewById<TextView>(R.id.bottomLineFirstCreditsTxtVw).text = first.credits
        }
        viewModel.getSingleEvent().observe(viewLifecycleOwner) {
            when (val event = it.getContentIfNotHandled()) {
                BottomLineFirstSingleViewStateEvent.RequestStart -> activityViewModel.onStartRequested()
                is BottomLineFirstSingleViewStateEvent.RequestShare -> activityViewModel.onShareRequested(event.shareType)
                null -> {}
            }
        }
    }
}
