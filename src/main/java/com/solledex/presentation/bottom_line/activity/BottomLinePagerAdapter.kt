package com.solledex.presentation.bottom_line.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solledex.data.sources.analytics.metadata_entities.events.bottom_line.BottomLineEventMetadata
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineComponent
import com.solledex.presentation.bottom_line.fragments.element.BottomLineElementFragment
import com.solledex.presentation.bottom_line.fragments.first.BottomLineFirstFragment
import com.solledex.presentation.bottom_line.fragments.last.BottomLineLastFragment
import com.solledex.presentation.navigation.Navigator

private const val ARG_POSITION = "bottom_line_page_position"

/**
 * The bottom line's pages: a fragment for the title page, one for each element and one for the
 * closing page. A fragment gets only its position; it takes its page from the activity's view model.
 */
class BottomLinePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private var pages: List<PresentationBottomLineComponent> = emptyList()

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = when (pages[position]) {
        is PresentationBottomLineComponent.First -> BottomLineFirstFragment()
        is PresentationBottomLineComponent.Element -> BottomLineElementFragment()
        is PresentationBottomLineComponent.Last -> BottomLineLastFragment()
    }.apply { arguments = bundleOf(ARG_POSITION to position) }

    fun updatePages(pages: List<PresentationBottomLineComponent>) {
        this.pages = pages
        notifyDataSetChanged()
    }
}

/**
 * Hands a page fragment its page, the one at its position, each time the activity's view model has
 * the bottom line (a restored fragment waits for the fetch), with the bottom line's analytics
 * metadata, which is set before the pages are.
 */
fun Fragment.observeBottomLinePage(
    activityViewModel: BottomLineActivityViewModel,
    onPage: (BottomLineEventMetadata, PresentationBottomLineComponent) -> Unit
) {
    // A null id only reads the state; showFirst is passed as the activity got it, to leave it as is.
    val showFirst = requireActivity().intent.getBooleanExtra(Navigator.EXTRA_BOTTOM_LINE_SHOW_FIRST, true)
    activityViewModel.getBottomLineElementsViewState(null, showFirst).observe(viewLifecycleOwner) { viewState ->
        viewState.bottomLineElements?.getOrNull(requireArguments().getInt(ARG_POSITION))?.let {
            onPage(activityViewModel.bottomLineEventMetadata, it)
        }
    }
}
