package com.solledex.domain.usecases.news.vertical

import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.menu.DataMenuItem
import com.solledex.data.entities.menu.MenuHeaderDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.domain.usecases.BaseRxUseCase
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor

/**
 * The use case is responsible for observing on the Menu items.
 * It does so by generating a flow which combines the items of other flows/functions.
 * Note: It will be notified each time an observed item changes.
 *
 * How this use case works:
 * The use case relies on a behavior processor, so subscribers get the latest list when they subscribe and
 * are notified on each update.
 * On subscription the underlying use cases are observed, and each of their results updates its section of the
 * list and emits the whole list through the processor. Errors of the underlying use cases are only logged.
 */
class ObserveMenuItemsUseCase(
    private val getMenuNavigationItemsUseCase: GetMenuNavigationItemsUseCase,
    private val getWallaAppsUseCase: GetWallaAppsUseCase,
    private val observeRecentNavigationMenuItemsUseCase: ObserveRecentNavigationMenuItemsUseCase
) : BaseRxUseCase<BaseUseCase.None, Flowable<List<DataMenuItem>>>()
{
    companion object
    {
        // The recents item always sits at index 0 of every emitted list, and the menu items start
        // right after it at index 1.
        const val POSITION_MENU_ITEMS = 1
        const val POSITION_MENU_RECENT_NAVIGATION_ITEMS = 0
    }

    /**
     * Holds the last full list, so a late subscriber first gets the current menu. Every list
     * pushed here is built with mutableListOf and starts with the recents item.
     */
    private val dataMenuItemsPublishProcessor: BehaviorProcessor<List<DataMenuItem>> = BehaviorProcessor.create()

    /**
     * Buffering keeps every list update for slow subscribers instead of failing with a
     * backpressure error.
     */
    override fun run(params: BaseUseCase.None?): Flowable<List<DataMenuItem>> = dataMenuItemsPublishProcessor.onBackpressureBuffer()
        .compose(RxUtils.applyFlowableIOSchedulers())
        .doOnNext {
            logD("ObserveMenuItemsUseCase -> dataMenuItemsPublishProcessor doOnNext")
        }
        .doOnSubscribe {
            logD("ObserveMenuItemsUseCase -> run -> doOnSubscribe")
            // Each subscription starts its own fetch and its own recents subscription, both kept
            // in the composite disposable.
            performMenuFetch()
        }
        .doOnError { e ->
            logE("ObserveMenuItemsUseCase -> run -> doOnError, error = ${e.message}")
        }

    /**
     * The inside logic of the use case.
     */
    private fun performMenuFetch()
    {
        // If either request fails, the zip fails as a whole. The error is only logged and the menu
        // section keeps its last value.
        logD("ObserveMenuItemsUseCase -> performMenuFetch")
        // We're zipping both menu items and wallaApp items (Order will be kept), and we're converting DTO class to model class.
        // The zip function is where we're converting our objects from DTO to morph Model.
        val menuItemsSingle = Single.zip(getMenuNavigationItemsUseCase(),
                                         getWallaAppsUseCase(),
                                         BiFunction { menuNavigationItemDTOs: List<NavigationItemDTO>,
                                                      menuWallaAppDTOs: List<NavigationItemDTO> ->
                                             logD("ObserveMenuItemsUseCase -> performMenuFetch -> menuNavigationItemDTOs = ${menuNavigationItemDTOs.size}")
                                             logD("ObserveMenuItemsUseCase -> performMenuFetch -> menuWallaAppDTOs = ${menuWallaAppDTOs.size}")
                                             // Making a new list, to put into it the recoured items in a specific order.
                                             mutableListOf<DataMenuItem>().apply {
                                                 // Menu navigation items
                                                 for (menuNavigationItem in menuNavigationItemDTOs) {
                                                     add(DataMenuItem.MenuNavigationItem(menuNavigationItem))
                                                 }
                                                 // The header is added even when there are no apps.
                                                 // For 3 navigation items and 2 apps the section
                                                 // holds 6 items.
                                                 add(DataMenuItem.MenuHeaderItem(MenuHeaderDTO(MenuHeaderDTO.MenuHeaderType.WALLA_APPS)))
                                                 // Walla apps items
                                                 for (menuWallaAppItem in menuWallaAppDTOs) {
                                                     add(DataMenuItem.MenuWallaAppItem(menuWallaAppItem))
                                                 }
                                             }
                                         })
        // Sending the request in a single request.
        compositeDisposable.add(menuItemsSingle
                                            .compose(RxUtils.applySingleIOSchedulers())
                                            // We're updating onNext() since we'd like that each update for each data type will be updated
                                            // to the subscribers.
                                             .subscribe({ menuItems -> updateMenuItems(menuItems) },
                                                        { error -> logE("menuItemsSingle error -> ${error.message}") }
                                                       )
                                    )
        // Each emission of the recents stream replaces only the item at index 0, so the menu
        // section is kept.
        compositeDisposable.add(observeRecentNavigationMenuItemsUseCase()
                                        .compose(RxUtils.applyFlowableIOSchedulers())
                                        .subscribe({ navigationMenuItems -> updateMenuRecentNavigationItems(navigationMenuItems) },
                                                   { error ->
                                                       logE("observeRecentNavigationMenuItemsUseCase() error -> ${error.message}")
                                                   }
                                                  )
                                    )
    }

    /**
     * Used when nothing was emitted yet, so either source can arrive first. The menu section is
     * then empty.
     */
    private fun getDefaultList(): MutableList<DataMenuItem> = mutableListOf<DataMenuItem>().apply {
        // RECENT - DEFAULT POSITION SECTION - CANNOT BE MOVED
        add(POSITION_MENU_RECENT_NAVIGATION_ITEMS,
            DataMenuItem.MenuRecentsItem(listOf())
           )
    }

    private fun updateMenuRecentNavigationItems(menuNavigationItems: List<NavigationItemDTO>)
    {
        logD("ObserveMenuItemsUseCase -> updateMenuRecentNavigationItems -> menuNavigationItems = ${menuNavigationItems.size}")
        // The current list is updated in place
        val dataList = (dataMenuItemsPublishProcessor.value as MutableList<DataMenuItem>? ?: getDefaultList()).apply {
            // The cast holds because every list emitted here comes from mutableListOf. Index 0
            // always exists since each emitted list starts with the recents item.
            this[POSITION_MENU_RECENT_NAVIGATION_ITEMS] = DataMenuItem.MenuRecentsItem(menuNavigationItems)
        }
        onNext(dataList)
    }

    /**
     * Keeps the current recents item at the first position of the list and puts the menu items after it.
     */
    private fun updateMenuItems(menuNavigationItems: List<DataMenuItem>)
    {
        logD("ObserveMenuItemsUseCase -> updateMenuItems -> menuNavigationItems = ${menuNavigationItems.size}")
        // Only the recents item is taken from the current list. The previous menu section is
        // dropped and replaced.
        val currentItem = dataMenuItemsPublishProcessor.value ?: getDefaultList()
        val dataList = mutableListOf<DataMenuItem>().apply {
            add(POSITION_MENU_RECENT_NAVIGATION_ITEMS, currentItem[POSITION_MENU_RECENT_NAVIGATION_ITEMS])
            // Index 1 is the end of the list once the recents item is in, so for 6 menu items the
            // result holds 7.
            addAll(POSITION_MENU_ITEMS, menuNavigationItems)
        }
        onNext(dataList)
    }

    /**
     * Sending the updated list to the onNext()
     */
    private fun onNext(dataMenuItems: List<DataMenuItem>)
    {
        logD("ObserveMenuItemsUseCase -> onNext, dataMenuItems = ${dataMenuItems.size}")
        // Replaces the processor's value, which later updates read back as the current list.
        dataMenuItemsPublishProcessor.onNext(dataMenuItems)
    }
}
