package com.solledex.data.sources.remote

import com.solledex.data.entities.settings.SettingsDTO
import com.solledex.data.sources.remote.entities.responses.RemoteCategoryResponse
import com.solledex.data.sources.remote.entities.responses.RemoteElectionsSettingsResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchAppIdsResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchBottomLineResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchFeedResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchItemResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchMailCounterResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchNavigationItemsResponse
import com.solledex.data.sources.remote.entities.responses.RemotePollResponse
import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import com.solledex.data.sources.remote.entities.responses.RemoteServerTimeResponse
import com.solledex.data.sources.remote.entities.responses.RemoteVerticalResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Every call takes the full URL, built from the settings by the caller.
 */
interface ApiService {

    @GET
    fun fetchSettings(@Url url: String): Single<SettingsDTO>

    @GET
    fun fetchAppIds(@Url url: String): Single<RemoteFetchAppIdsResponse>

    @GET
    fun fetchVerticalsList(@Url url: String): Single<RemoteFetchNavigationItemsResponse>

    @GET
    fun fetchVertical(@Url url: String): Single<RemoteVerticalResponse>

    @GET
    fun fetchVerticalFeed(@Url url: String): Single<RemoteFetchFeedResponse>

    @GET
    fun fetchCategory(@Url url: String): Single<RemoteCategoryResponse>

    @GET
    fun fetchCategoryFeed(@Url url: String): Single<RemoteFetchFeedResponse>

    @GET
    fun fetchNavigationItemsByVerticalId(@Url url: String): Single<RemoteFetchNavigationItemsResponse>

    @GET
    fun fetchMenuNavigationItems(@Url url: String): Single<RemoteFetchNavigationItemsResponse>

    @GET
    fun fetchBottomLine(@Url url: String): Single<RemoteFetchBottomLineResponse>

    @GET
    fun fetchNewsFlashes(@Url url: String): Single<RemoteFetchFeedResponse>

    @GET
    fun fetchItem(@Url url: String): Single<RemoteFetchItemResponse>

    @GET
    fun fetchElectionsSettings(@Url url: String): Single<RemoteElectionsSettingsResponse>

    @GET
    fun fetchPollById(@Url url: String): Single<RemotePollResponse>

    @GET
    fun fetchServerTime(@Url url: String): Single<RemoteServerTimeResponse>

    /**
     * The mail session cookies go in the Cookie header.
     */
    @GET
    fun fetchMailCounter(
        @Header("Cookie") cookies: String,
        @Url url: String
    ): Single<RemoteFetchMailCounterResponse>

    /**
     * The push topics the notifications server offers.
     */
    @GET
    fun fetchPushTopics(@Url url: String): Single<List<RemotePushTopic>>
}
