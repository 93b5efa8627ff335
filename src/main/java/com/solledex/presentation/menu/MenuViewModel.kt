package com.solledex.presentation.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solledex.R
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.menu.DataMenuItem
import com.solledex.data.entities.menu.MenuHeaderDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.domain.usecases.news.menu.GetBottomSheetMenuNavigationItemsUseCase
import com.solledex.domain.usecases.news.vertical.ObserveMenuItemsUseCase
import com.solledex.domain.usecases.news.vertical.RemoveRecentNavigationMenuItemUseCase
import com.solledex.domain.usecases.news.vertical.UpdateRecentNavigationMenuItemsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.entities.list.PresentationMenuListItem
import com.solledex.presentation.menu.entities.PresentationMenuItemParams
import com.solledex.presentation.menu.entities.PresentationMenuItemType
import com.solledex.presentation.menu.entities.items.MenuBottomSheetItem
import com.solledex.presentation.menu.entities.items.MenuRecentItem
import com.solledex.presentation.menu.view_states.MenuBottomSheetItemsViewState
import com.solledex.presentation.menu.view_states.MenuItemsViewState
import com.solledex.presentation.menu.view_states.MenuSingleEventViewState
import com.solledex.presentation.menu.view_states.single_events.MenuSingleEventViewStateItem

/**
 * The side menu: the recently opened items, the navigation items, the apps and the bottom sheet's
 * items. Opening a navigation item (or a recent one) puts it first among the recents; a recent item
 * can be removed. The taps themselves are handed to the hosting screen as single events.
 */
class MenuViewModel(
    private val observeMenuItemsUseCase: ObserveMenuItemsUseCase,
    private val getBottomSheetMenuNavigationItemsUseCase: GetBottomSheetMenuNavigationItemsUseCase,
    private val updateRecentNavigationMenuItemsUseCase: UpdateRecentNavigationMenuItemsUseCase,
    private val removeRecentNavigationMenuItemUseCase: RemoveRecentNavigationMenuItemUseCase
) : BaseFragmentViewModel() {

    private val menuItemsLiveData = MutableLiveData<MenuItemsViewState>()
    val menuItemsViewState: LiveData<MenuItemsViewState>
        get() = menuItemsLiveData

    private val menuBottomSheetItemsLiveData = MutableLiveData<MenuBottomSheetItemsViewState>()
    val menuBottomSheetItemsViewState: LiveData<MenuBottomSheetItemsViewState>
        get() = menuBottomSheetItemsLiveData

    private val menuSingleEventLiveData = SingleLiveEvent<EventWrapper<MenuSingleEventViewState>>()
    val menuSingleEventViewState: LiveData<EventWrapper<MenuSingleEventViewState>>
        get() = menuSingleEventLiveData

    init {
        observeMenuItems()
        fetchBottomSheetItems()
    }

    fun onSettingsButtonClicked() = sendSingleEvent(MenuSingleEventViewStateItem.Settings)

    fun onCloseButtonClicked() = sendSingleEvent(MenuSingleEventViewStateItem.CloseMenu)

    override fun onCleared() {
        observeMenuItemsUseCase.onCleared()
        super.onCleared()
    }

    private fun observeMenuItems() {
        compositeDisposable.add(
            observeMenuItemsUseCase()
                .compose(RxUtils.applyFlowableIOSchedulers())
                .subscribe({ dataMenuItems ->
                    logD("observeMenuItems -> items: ${dataMenuItems.size}")
                    menuItemsLiveData.value = MenuItemsViewState(dataMenuItems.mapNotNull { mapDataMenuItem(it) })
                }, { error ->
                    logE("observeMenuItems -> error: ${error.message}")
                })
        )
    }

    private fun fetchBottomSheetItems() {
        compositeDisposable.add(
            getBottomSheetMenuNavigationItemsUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe({ navigationItemDTOs ->
                    menuBottomSheetItemsLiveData.value = MenuBottomSheetItemsViewState(
                        navigationItemDTOs.mapIndexed { index, navigationItemDTO ->
                            MenuBottomSheetItem(
                                uniqueKey = "bottom_sheet_$index",
                                menuItemType = PresentationMenuItemType.BottomSheetItem(
                                    PresentationMenuItemParams(
                                        title = navigationItemDTO.title,
                                        color = navigationItemDTO.color,
                                        icon = navigationItemDTO.iconLight,
                                        onClick = {
                                            sendSingleEvent(
                                                MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.BottomMenuItemClick(navigationItemDTO)
                                            )
                                        }
                                    )
                                )
                            )
                        }
                    )
                }, { error ->
                    logE("fetchBottomSheetItems -> error: ${error.message}")
                })
        )
    }

    /**
     * The recents row is left out while there are no recent items.
     */
    private fun mapDataMenuItem(dataMenuItem: DataMenuItem): PresentationMenuListItem? = when (dataMenuItem) {
        is DataMenuItem.MenuRecentsItem -> dataMenuItem.navigationItemDTOs.takeIf { it.isNotEmpty() }?.let { recents ->
            PresentationMenuListItem(
                uniqueKey = "recents",
                menuItemType = PresentationMenuItemType.Recents(recents.map { mapRecentItem(it) })
            )
        }

        is DataMenuItem.MenuNavigationItem -> dataMenuItem.navigationItemDTO.let { navigationItemDTO ->
            PresentationMenuListItem(
                uniqueKey = "navigation_${navigationItemDTO.title}",
                menuItemType = PresentationMenuItemType.NavigationItem(
                    PresentationMenuItemParams(
                        title = navigationItemDTO.title,
                        color = navigationItemDTO.color,
                        onClick = { onMenuNavigationItemClick(navigationItemDTO) }
                    )
                )
            )
        }

        is DataMenuItem.MenuHeaderItem -> PresentationMenuListItem(
            uniqueKey = "header_${dataMenuItem.menuHeaderDTO.type}",
            menuItemType = PresentationMenuItemType.Header(getHeaderTitle(dataMenuItem.menuHeaderDTO.type))
        )

        is DataMenuItem.MenuWallaAppItem -> dataMenuItem.navigationItemDTO.let { navigationItemDTO ->
            PresentationMenuListItem(
                uniqueKey = "app_${navigationItemDTO.title}",
                menuItemType = PresentationMenuItemType.WallaApp(
                    PresentationMenuItemParams(
                        title = navigationItemDTO.title,
                        color = navigationItemDTO.color,
                        icon = navigationItemDTO.iconLight,
                        onClick = {
                            sendSingleEvent(MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.MenuAppClick(navigationItemDTO))
                        }
                    )
                )
            )
        }
    }

    private fun mapRecentItem(navigationItemDTO: NavigationItemDTO) = MenuRecentItem(
        uniqueKey = "recent_${navigationItemDTO.title}",
        menuItemType = PresentationMenuItemType.RecentNavigationItem(
            PresentationMenuItemParams(
                title = navigationItemDTO.title,
                color = navigationItemDTO.color,
                onClick = { onRecentMenuNavigationItemClick(navigationItemDTO) },
                onRemoveClick = { removeRecentItem(navigationItemDTO) }
            )
        )
    )

    private fun getHeaderTitle(menuHeaderType: MenuHeaderDTO.MenuHeaderType): Int = when (menuHeaderType) {
        MenuHeaderDTO.MenuHeaderType.WALLA_APPS -> R.string.menu_header_apps
    }

    private fun onMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        addRecentItem(navigationItemDTO)
        sendSingleEvent(MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.MenuNavigationItemClick(navigationItemDTO))
    }

    private fun onRecentMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        addRecentItem(navigationItemDTO)
        sendSingleEvent(MenuSingleEventViewStateItem.SendMenuItemClickAnalytics.RecentMenuNavigationItemClick(navigationItemDTO))
    }

    // Not held by the menu: the tap that adds the recent also closes the menu, which would drop it.
    private fun addRecentItem(navigationItemDTO: NavigationItemDTO) {
        updateRecentNavigationMenuItemsUseCase(UpdateRecentNavigationMenuItemsUseCase.Params(navigationItemDTO))
            .compose(RxUtils.applyCompletableIOSchedulers())
            .subscribe({}, { error -> logE("addRecentItem -> error: ${error.message}") })
    }

    private fun removeRecentItem(navigationItemDTO: NavigationItemDTO) {
        compositeDisposable.add(
            removeRecentNavigationMenuItemUseCase(RemoveRecentNavigationMenuItemUseCase.Params(navigationItemDTO.title))
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { error -> logE("removeRecentItem -> error: ${error.message}") })
        )
    }

    private fun sendSingleEvent(menuSingleEventViewStateItem: MenuSingleEventViewStateItem) {
        menuSingleEventLiveData.value = EventWrapper(MenuSingleEventViewState(menuSingleEventViewStateItem))
    }
}
