package com.solledex.domain

import com.solledex.TestApp
import com.solledex.drained
import com.solledex.get
import com.solledex.run
import com.solledex.data.entities.feed.DataFeedItem
import com.solledex.data.entities.feed.FeedDTO
import com.solledex.domain.usecases.news.category.FetchCategoryUseCase
import com.solledex.domain.usecases.news.feed.category.FetchCategoryFeedUseCase
import com.solledex.domain.usecases.news.feed.vertical.FetchVerticalFeedUseCase
import com.solledex.domain.usecases.news.item.FetchItemUseCase
import com.solledex.domain.usecases.news.news_flashes.FetchNewsFlashesUseCase
import com.solledex.domain.usecases.news.settings.FetchSettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.news.vertical.FetchVerticalsListUseCase
import com.solledex.domain.usecases.news.vertical.GetMenuNavigationItemsUseCase
import com.solledex.domain.usecases.news.vertical.GetVerticalsListUseCase
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Settings, verticals, menus, feeds, items and news flashes, fetched from the content server. */
@RunWith(RobolectricTestRunner::class)
class NewsContentTest {

    @Before
    fun setUp() {
        TestApp.start()
        TestApp.get<FetchSettingsUseCase>()(FetchSettingsUseCase.Params(true)).run()
    }

    @After
    fun tearDown() = TestApp.stop()

    private fun FeedDTO.titles(): List<String> = feedItems.flatMap { item ->
        when (item) {
            is DataFeedItem.SingleItem -> listOfNotNull(item.itemDTO.title)
            is DataFeedItem.DualItem -> listOfNotNull(item.itemDTOs.first.title, item.itemDTOs.second?.title)
            else -> emptyList()
        }
    }

    @Test
    fun settingsVerticalsAndMenu() {
        assertEquals("1", TestApp.get<GetSavedSettingsUseCase>()()?.mainVerticalId)
        TestApp.get<FetchVerticalsListUseCase>()().run()
        assertEquals(listOf("News", "Sport", "Elections"), TestApp.get<GetVerticalsListUseCase>()().get().map { it.title })
        val menu = TestApp.get<GetMenuNavigationItemsUseCase>()().get().map { it.title }
        assertTrue(menu.toString(), menu.containsAll(listOf("News", "Sport", "Politics")))
    }

    @Test
    fun verticalAndCategoryFeedsHoldTheirOwnItems() {
        TestApp.get<FetchVerticalsListUseCase>()().run()
        val sport = TestApp.get<FetchVerticalFeedUseCase>()(FetchVerticalFeedUseCase.Params("2")).get().titles()
        assertTrue(sport.toString(), sport.containsAll(listOf("Late goal sends the leaders clear at the top", "Cup final moves to a larger arena")))
        assertTrue(sport.none { it == "Coalition agrees on the new budget" })

        val category = TestApp.get<FetchCategoryUseCase>()(FetchCategoryUseCase.Params("11")).get()
        val feed = TestApp.get<FetchCategoryFeedUseCase>()(FetchCategoryFeedUseCase.Params(category)).get().titles()
        assertEquals(setOf("Storm closes ports along the coast", "Summit ends with a joint statement"), feed.toSet())
    }

    @Test
    fun itemByIdAndNewsFlashes() {
        assertEquals("Coach signs a three-year deal", TestApp.get<FetchItemUseCase>()(FetchItemUseCase.Params("2002")).get().title)
        assertEquals(3, TestApp.get<FetchNewsFlashesUseCase>()().get().size)
    }

    @Test
    fun unknownIdAndServerDownFailTheFetch() {
        val notFound = TestApp.get<FetchItemUseCase>()(FetchItemUseCase.Params("9999")).subscribeOn(Schedulers.io()).test().drained()
        notFound.assertError { it is HttpException && it.code() == 404 }

        TestApp.server.stop()
        val down = TestApp.get<FetchVerticalFeedUseCase>()(FetchVerticalFeedUseCase.Params("1")).subscribeOn(Schedulers.io()).test().drained()
        down.assertError { it is IOException }
    }
}
