package com.solledex.domain

import com.solledex.TestApp
import com.solledex.first
import com.solledex.get
import com.solledex.run
import com.solledex.domain.usecases.news.item.FetchItemUseCase
import com.solledex.domain.usecases.news.item.saved.DeleteSavedItemUseCase
import com.solledex.domain.usecases.news.item.saved.GetSavedItemsUseCase
import com.solledex.domain.usecases.news.item.saved.SaveItemToSavedItemsUseCase
import com.solledex.domain.usecases.news.item.saved_viewed.ObserveViewedSavedItemsUseCase
import com.solledex.domain.usecases.news.item.viewed.UpdateViewedItemUseCase
import com.solledex.domain.usecases.news.settings.FetchSettingsUseCase
import com.solledex.domain.usecases.news.vertical.GetMenuNavigationItemsUseCase
import com.solledex.domain.usecases.news.vertical.ObserveRecentNavigationMenuItemsUseCase
import com.solledex.domain.usecases.news.vertical.RemoveRecentNavigationMenuItemUseCase
import com.solledex.domain.usecases.news.vertical.UpdateRecentNavigationMenuItemsUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved items and the menu's recent navigation items, kept in Room. */
@RunWith(RobolectricTestRunner::class)
class SavedItemsAndRecentsTest {

    @Before
    fun setUp() {
        TestApp.start()
        TestApp.get<FetchSettingsUseCase>()(FetchSettingsUseCase.Params(true)).run()
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun saveListMarkViewedAndRemove() {
        val item = TestApp.get<FetchItemUseCase>()(FetchItemUseCase.Params("1003")).get()
        TestApp.get<SaveItemToSavedItemsUseCase>()(SaveItemToSavedItemsUseCase.Params(item)).run()
        assertEquals(listOf("1003" to "1003"), TestApp.get<GetSavedItemsUseCase>()().get().map { it.id to it.linkDTO.itemId })

        TestApp.get<UpdateViewedItemUseCase>()(UpdateViewedItemUseCase.Params("1003", true)).run()
        assertTrue(TestApp.get<ObserveViewedSavedItemsUseCase>()().first().single().viewed)
        TestApp.get<UpdateViewedItemUseCase>()(UpdateViewedItemUseCase.Params("1003", false)).run()
        assertTrue(!TestApp.get<ObserveViewedSavedItemsUseCase>()().first().single().viewed)

        TestApp.get<DeleteSavedItemUseCase>()(DeleteSavedItemUseCase.Params("1003")).run()
        assertEquals(emptyList<String>(), TestApp.get<GetSavedItemsUseCase>()().get().map { it.id })
    }

    @Test
    fun recentNavigationItemsUpdateObserveAndRemove() {
        val menu = TestApp.get<GetMenuNavigationItemsUseCase>()().get()
        val sport = menu.first { it.title == "Sport" }
        val politics = menu.first { it.title == "Politics" }
        val update = TestApp.get<UpdateRecentNavigationMenuItemsUseCase>()
        update(UpdateRecentNavigationMenuItemsUseCase.Params(sport)).run()
        update(UpdateRecentNavigationMenuItemsUseCase.Params(politics)).run()
        val observe = TestApp.get<ObserveRecentNavigationMenuItemsUseCase>()
        assertEquals(setOf("Sport", "Politics"), observe().first().map { it.title }.toSet())

        TestApp.get<RemoveRecentNavigationMenuItemUseCase>()(RemoveRecentNavigationMenuItemUseCase.Params("Sport")).run()
        assertEquals(listOf("Politics"), observe().first().map { it.title })
    }
}
