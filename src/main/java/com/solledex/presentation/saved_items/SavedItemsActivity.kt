package com.solledex.presentation.saved_items

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.solledex.R
import com.solledex.databinding.ActivitySavedItemsBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbar
import com.solledex.presentation.custom.widgets.toolbar.WallaToolbarCallback
import com.solledex.presentation.menu.adapters.menu_recent_adapter.MenuRecentAdapter
import com.solledex.presentation.menu.entities.PresentationMenuItemParams
import com.solledex.presentation.menu.entities.PresentationMenuItemType
import com.solledex.presentation.menu.entities.items.MenuRecentItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The saved items list, a row a saved item (as the menu's recents: a tap opens the item, the
 * button removes it), and the empty state once loaded with none saved.
 */
class SavedItemsActivity : BaseActivity<SavedItemsViewModel, ActivitySavedItemsBinding>(ActivitySavedItemsBinding::inflate) {

    override val viewModel: SavedItemsViewModel by viewModel(named("saved_items_vm"))

    private val adapter = MenuRecentAdapter()

    override fun init() {
        binding.savedItemsToolbar.Initializer(
            backgroundColor = R.color.news_blue,
            titleType = WallaToolbar.TitleType.TEXT,
            title = R.string.saved_items_title,
            closeBtnDrawable = R.drawable.arrow_right,
            toolbarCallback = object : WallaToolbarCallback {
                override fun onLeftBtnClick() {}
                override fun onRightBtnClick() = finish()
                override fun onTitleClick() = binding.savedItemsRecyclerView.scrollToTop(true)
                override fun onToolbarLayoutClick() {}
            }
        ).initialize()
        binding.savedItemsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.savedItemsRecyclerView.adapter = adapter
        viewModel.savedItemsActivityViewState.observe(this) { updateViews() }
        viewModel.savedItemsViewState.observe(this) { updateViews() }
        viewModel.uiViewState.observe(this) {
            (it.getContentIfNotHandled()?.type as? SingleUiViewStateType.Navigate)?.let { type -> handleNavigationType(type.navigationType) }
        }
    }

    private fun updateViews() {
        val loading = viewModel.savedItemsActivityViewState.value?.isLoading == true
        val items = viewModel.savedItemsViewState.value?.items.orEmpty()
        binding.savedItemsProgressBar.isVisible = loading
        binding.emptyListGroup.isVisible = !loading && items.isEmpty()
        adapter.updateItems(items.map { savedItem ->
            MenuRecentItem(
                uniqueKey = "saved_${savedItem.itemDTO.id}",
                menuItemType = PresentationMenuItemType.RecentNavigationItem(
                    PresentationMenuItemParams(
                        title = savedItem.itemDTO.title,
                        color = savedItem.itemDTO.verticalColor,
                        onClick = { viewModel.onItemClicked(savedItem) },
                        onRemoveClick = { viewModel.onRemoveItemClicked(savedItem) }
                    )
                )
            )
        })
    }
}
