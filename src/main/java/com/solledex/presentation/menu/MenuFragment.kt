package com.solledex.presentation.menu

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solledex.R
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.FragmentMenuBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.menu.adapters.menu_adapter.MenuAdapter
import com.solledex.presentation.menu.adapters.menu_bottom_sheet_adapter.MenuBottomSheetAdapter
import com.solledex.presentation.menu.view_states.MenuSingleEventViewState
import com.solledex.presentation.menu.view_states.single_events.MenuSingleEventViewStateItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The side menu, shown over the main screen's feed. Its taps go to the hosting activity through
 * MenuFragmentCallback.
 */
class MenuFragment : BaseFragment<MenuViewModel, FragmentMenuBinding>(R.layout.fragment_menu, FragmentMenuBinding::bind) {

    companion object {
        fun newInstance() = MenuFragment()
    }

    override val viewModel: MenuViewModel by viewModel(named("menu_vm"))

    private var callback: MenuFragmentCallback? = null

    private val menuAdapter = MenuAdapter()

    private val menuBottomSheetAdapter = MenuBottomSheetAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? MenuFragmentCallback
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun init() {
        initViews()
        observeViewStates()
    }

    private fun initViews() = binding?.run {
        menuRecyclerVw.layoutManager = LinearLayoutManager(requireContext())
        menuRecyclerVw.adapter = menuAdapter

        menuBottomSheetList.menuBottomSheetRecyclerVw.layoutManager = LinearLayoutManager(requireContext())
        menuBottomSheetList.menuBottomSheetRecyclerVw.adapter = menuBottomSheetAdapter

        // The handle opens the collapsed sheet and closes the opened one.
        val bottomSheetBehavior = BottomSheetBehavior.from(menuBottomSheetLayout)
        menuBottomSheetHandle.menuBottomSheetHandleImgVw.setOnClickListener {
            bottomSheetBehavior.state =
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED
                else BottomSheetBehavior.STATE_EXPANDED
        }

        menuCloseBtn.setOnClickListener { viewModel.onCloseButtonClicked() }
        menuSettingsBtn.setOnClickListener { viewModel.onSettingsButtonClicked() }
    }

    private fun observeViewStates() {
        viewModel.menuItemsViewState.observe(viewLifecycleOwner) { menuAdapter.updateItems(it.menuItems) }

        viewModel.menuBottomSheetItemsViewState.observe(viewLifecycleOwner) {
            menuBottomSheetAdapter.updateItems(it.menuBottomSheetItems)
        }

        viewModel.menuSingleEventViewState.observe(viewLifecycleOwner) {
            onMenuSingleEvent(it.getContentIfNotHandled())
        }
    }

    private fun onMenuSingleEvent(menuSingleEventViewState: MenuSingleEventViewState?) {
        logD("onMenuSingleEvent -> $menuSingleEventViewState")
        when (val item = menuSingleEventViewState?.viewStateItem) {
            is MenuSingleEventViewStateItem.Settings -> callback?.onMenuSettingsButtonClicked()
            is MenuSingleEventViewStateItem.CloseMenu -> callback?.onMenuCloseButtonClicked()
            is MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.RecentMenuNavigationItemClick ->
                callback?.onRecentMenuNavigationItemClick(item.navigationItemDTO)
            is MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.MenuNavigationItemClick ->
                callback?.onMenuNavigationItemClick(item.navigationItemDTO)
            is MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.MenuAppClick ->
                callback?.onMenuWallaAppClick(item.navigationItemDTO)
            is MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.BottomMenuItemClick ->
                callback?.onBottomMenuItemClick(item.navigationItemDTO)
            null -> Unit
        }
    }
}
