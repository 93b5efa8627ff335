package com.solledex.data.repositories

import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.feed.FeedDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.settings.AppIdDTO
import com.solledex.data.entities.settings.ElectionsSettingsDTO
import com.solledex.data.entities.settings.ServerTimeDTO
import com.solledex.data.entities.settings.SettingsDTO
import com.solledex.data.entities.vertical.VerticalDTO
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface NewsRepository {

    // settings
    fun fetchSettings(urgentFetch: Boolean): Completable

    fun getSettings(): SettingsDTO?

    fun fetchAppIds(): Single<List<AppIdDTO>>

    fun fetchElectionsSettings(): Completable

    fun getElectionsSettings(): ElectionsSettingsDTO?

    fun fetchServerTime(): Completable

    fun getServerTime(): ServerTimeDTO?

    // verticals
    fun isMainVertical(verticalId: String): Boolean

    fun getMainVerticalId(): String

    fun fetchVerticalsList(): Completable

    fun getVerticalsList(): Single<List<VerticalDTO>>

    fun getVertical(verticalId: String): Single<VerticalDTO>

    // feeds
    fun fetchVerticalFeed(verticalId: String): Single<FeedDTO>

    fun getCategoryDto(categoryId: String): Single<CategoryDTO>

    fun fetchCategoryFeed(categoryDTO: CategoryDTO): Single<FeedDTO>

    fun fetchNewsFlashes(): Single<List<ItemDTO>>

    fun fetchBottomLine(bottomLineId: String): Single<BottomLineDTO>

    // items
    fun fetchItem(itemId: String): Single<ItemDTO>

    fun sendWelredorEvent(itemDto: ItemDTO): Completable

    fun sendDmp(itemDto: ItemDTO): Completable

    // current feed items
    fun saveCurrentFeedItems(items: List<ItemDTO>): Completable

    fun getCurrentFeedItems(): Single<List<ItemDTO>>

    fun deleteCurrentFeedItems(): Completable

    // saved items
    fun saveItemToSavedItems(item: ItemDTO): Completable

    fun getSavedItems(): Single<List<ItemDTO>>

    fun observeSavedItems(): Flowable<List<ItemDTO>>

    fun getSavedItemsIds(): Single<List<String>>

    fun observeSavedItemsIds(): Flowable<List<String>>

    fun deleteSavedItems(): Completable

    fun deleteSavedItemById(itemId: String): Completable

    // viewed items
    fun saveViewedItemId(itemId: String): Completable

    fun deleteViewedItemById(itemId: String): Completable

    fun getViewedItemsIds(): Single<List<String>>

    fun observeViewedItemsIds(): Flowable<List<String>>

    fun deleteViewedItems(): Completable

    // navigation
    fun fetchNavigationItemsByVerticalId(verticalId: String): Single<List<NavigationItemDTO>>

    fun getMenuNavigationItems(): Single<List<NavigationItemDTO>>

    fun getWallaAppsMenuNavigationItems(): Single<List<NavigationItemDTO>>

    fun getBottomMenuNavigationItems(): Single<List<NavigationItemDTO>>

    fun observeRecentMenuNavigationItems(): Flowable<List<NavigationItemDTO>>

    fun updateRecentMenuNavigationItem(navigationItemDTO: NavigationItemDTO): Completable

    fun removeRecentMenuNavigationItem(menuNavigationItemTitle: String): Completable
}
