/*
 * Implements NewsRepository by combining Retrofit API calls, Room storage through DbHelper,
 * settings held in PrefsHelper and ad helpers. Most fetchers build their URL from the stored
 * SettingsDTO inside Single.fromCallable, so a missing setting becomes a stream error. They then
 * run the request under a performance trace and map the response into DTOs. Vertical and category
 * feeds zip the vertical, notification topics, the remote feed and the saved and viewed ids.
 * getFeedDTO then maps the response and edits the mutable item list in place: king ad, Outbrain
 * widget numbering, paid-content marks and elections items. fetchSettings has to succeed first,
 * because nearly every URL here is read from those settings.
 */
package com.solledex.data.repositories_impl

import android.content.Context
import android.net.Uri
import android.util.Log
import com.ralsalix.android.DataManagerProvider
import com.ralsalix.android.requests.event.EventRequestProperties
import com.welredor.android.EventProperties
import com.welredor.android.Welredor
import com.solledex.R
import com.solledex.core.notifications.NotificationCore
import com.solledex.core.rest.RetrofitCore
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.DataConsts
import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.feed.DataFeedItem
import com.solledex.data.entities.feed.DataFeedType
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.feed.FeedDTO
import com.solledex.data.entities.feed.FeedDividerItemDTO
import com.solledex.data.entities.feed.OutbrainRequestMiddleDTO
import com.solledex.data.entities.feed.OutbrainSmartFeedDTO
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.entities.settings.AppIdDTO
import com.solledex.data.entities.settings.ElectionsSettingsDTO
import com.solledex.data.entities.settings.ServerTimeDTO
import com.solledex.data.entities.settings.SettingsDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.mappers.mapItemDtoToRoomItem
import com.solledex.data.mappers.mapNavigationItemDtoToRoomNavigationItem
import com.solledex.data.mappers.mapStringToRoomViewedItem
import com.solledex.data.mappers.mapVerticalDtoToRoomVertical
import com.solledex.data.mappers.RemoteFeedResponseToFeedDTOMapper
import com.solledex.data.mappers.mapRemoteAppIdResponseToAppIdDTOs
import com.solledex.data.mappers.mapRemoteBottomLineToBottomLineDto
import com.solledex.data.mappers.mapRemoteCategoryResponseToCategoryDto
import com.solledex.data.mappers.mapRemoteElectionsSettingsToElectionsSettingsDTO
import com.solledex.data.mappers.mapRemoteFeedAdItemToFeedAdDto
import com.solledex.data.mappers.mapRemoteItemToItemDTO
import com.solledex.data.mappers.mapRemoteMenuResponseToNavigationItemDtos
import com.solledex.data.mappers.mapRemoteMenuResponseToVerticalDtos
import com.solledex.data.mappers.mapRemoteMundialResponseToMundialDto
import com.solledex.data.mappers.mapServerTimeResponseToServerTimeDTO
import com.solledex.data.mappers.mapRoomItemToItemDto
import com.solledex.data.mappers.mapRoomNavigationItemToNavigationItemDTO
import com.solledex.data.mappers.mapRoomNotificationTopicToNotificationTopicDto
import com.solledex.data.mappers.mapRoomVerticalToVerticalDto
import com.solledex.data.mappers.mapRoomViewedItemToString
import com.solledex.data.repositories.AdsRepository
import com.solledex.data.repositories.NewsRepository
import com.solledex.data.sources.ads.AdContentUrlType
import com.solledex.data.sources.ads.AdsHelper
import com.solledex.data.sources.ads.DataAdInfo
import com.solledex.data.sources.db_room.DbHelper
import com.solledex.data.sources.db_room.entities.RoomItem
import com.solledex.data.sources.db_room.entities.RoomNavigationItemType
import com.solledex.data.sources.firebase.FirebaseHelper
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService
import com.solledex.data.sources.remote.entities.responses.RemoteFetchFeedResponse
import com.solledex.utils.helpers.perfornamce.PerformanceHelper
import com.solledex.utils.helpers.perfornamce.TraceType
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Besides settingsDTO, the class keeps no cached state of its own. Each call reads prefsHelper or
 * dbHelper afresh, so results follow whatever fetchSettings and the DB hold at that moment.
 */
class NewsRepositoryImpl(
    private val context: Context,
    private val prefsHelper: PrefsHelper,
    private val retrofitCore: RetrofitCore<ApiService>,
    private val dbHelper: DbHelper,
    private val firebaseHelper: FirebaseHelper,
    private val adsHelper: AdsHelper,
    private val adsRepository: AdsRepository
) : NewsRepository {

    /**
     * The lambda runs again on every call rather than once. It re-reads registerTokenUrl and, when
     * that is present, resolves a NotificationCore from Koin with the token as parameter. When the
     * token is missing it logs and yields null, so callers must treat null as "no topics known",
     * as handleElectionsItems does.
     */
    private val notificationCore: () -> NotificationCore? = {
        val notificationCore: NotificationCore?
        val registerToken = prefsHelper.settings?.registerTokenUrl
        notificationCore = if (registerToken == null) {
            logE(
                this,
                "NotificationsRepositoryImpl -> NotificationCore -> registerToken = null"
            )
            null
        } else {
            KoinJavaComponent.inject<NotificationCore>(
                NotificationCore::class.java,
                parameters = { parametersOf(registerToken) }
            ).value
        }
        notificationCore
    }

    /**
     * The remote config result is written to prefs before the fetch-required flag is cleared. A
     * failure in fetchRemoteConfigSettings therefore skips both steps, leaving the old settings
     * and the flag untouched. urgentFetch is passed straight through to FirebaseHelper.
     */
    override fun fetchSettings(urgentFetch: Boolean): Completable {
        return firebaseHelper.fetchRemoteConfigSettings(urgentFetch)
            .flatMapCompletable {
                prefsHelper.settings = it
                prefsHelper.settingsFetchRequiredFlag = false
                Completable.complete()
            }
    }

    /**
     * Every URL builder below reads settings through this getter. Null means settings were never
     * stored, and each caller turns that into an error inside its own stream.
     */
    override fun getSettings(): SettingsDTO? = prefsHelper.settings

    override fun fetchAppIds(): Single<List<AppIdDTO>> {
        // The lookup sits inside fromCallable, so a missing setting surfaces as onError when the
        // Single is subscribed instead of as an exception when it is built.
        return Single.fromCallable {
            getSettings()?.adminAppListUrl
                ?: throw Throwable("fetchAppIds error, settings = null or adminAppList url = null")
        }
            .flatMap {
                retrofitCore.apiService.fetchAppIds(it)
                    .map { response ->
                        mapRemoteAppIdResponseToAppIdDTOs(response)
                    }
            }.doOnError {
                logE(this, "fetchAppIds -> doOnError, error = ${it.message}")
            }
    }

    override fun isMainVertical(verticalId: String): Boolean {
        // Falls back to the literal "173" when settings or mainVerticalId are missing.
        // getMainVerticalId and fetchVerticalFeed repeat the same literal, so all three agree only
        // while it matches in every place.
        val mainVerticalId = getSettings()?.mainVerticalId ?: "173"
        return verticalId == mainVerticalId
    }

    override fun getMainVerticalId(): String = getSettings()?.mainVerticalId ?: "173"

    override fun fetchVerticalsList(): Completable {

        // The trace is created when the Single is built. It is started on subscription of the API
        // call and stopped with true on error or false on success. Subscribing to the returned
        // Completable again reuses this same trace object.
        val verticalsListTrace = PerformanceHelper.getTrace(TraceType.Api.FetchVerticalsList())

        return Single.fromCallable {
            // The URL includes userSettingAppId, so the list fetched depends on the app id
            // currently chosen in prefs.
            getSettings()?.getVerticalsListUrl(userSettingAppId)
                ?: throw Throwable("fetchVerticalsList error, settings = null or verticalsListUrl url = null")
        }.flatMap {
            // isMainVertical is passed as a function reference, so the mapper can flag the main
            // vertical using the settings current at mapping time.
            retrofitCore.apiService.fetchVerticalsList(it)
                .doOnSubscribe { verticalsListTrace.start() }
                .doOnSuccess { verticalsListTrace.stop(false) }
                .doOnError { verticalsListTrace.stop(true) }
                .map { response ->
                    mapRemoteMenuResponseToVerticalDtos(
                        response,
                        ::isMainVertical
                    )
                }
        }.flatMapCompletable {
            // The whole mapped list goes to setVerticals in one call. Whether it replaces or
            // merges the existing rows is up to DbHelper.
            dbHelper.setVerticals(it.map { mapVerticalDtoToRoomVertical(it) })
        }.doOnError {
            logE(this, "fetchVerticalsList -> doOnError, error = ${it.message}")
        }
    }

    override fun getVerticalsList(): Single<List<VerticalDTO>> {
        // Reads only the local rows written by fetchVerticalsList and never calls the network.
        // Each row is flagged main or not against the settings current at read time.
        return dbHelper.getVerticals().map { roomVericals ->
            roomVericals.map { mapRoomVerticalToVerticalDto(it, ::isMainVertical) }
        }
    }

    /**
     * Cache first. The stored vertical is mapped, and any DB error, such as no row for this id, is
     * logged and replaced by fetchVertical. fetchVertical(verticalId) is invoked while this chain
     * is built, creating its trace, but its request runs only if the DB lookup fails.
     */
    override fun getVertical(verticalId: String): Single<VerticalDTO> {
        return dbHelper.getVertical(verticalId)
            .map { mapRoomVerticalToVerticalDto(it, ::isMainVertical) }
            .doOnError {
                logE(this, "getVertical($verticalId) -> doOnError = ${it.message}, perform onErrorResumeNext")
            }
            .onErrorResumeNext(fetchVertical(verticalId))
    }

    /**
     * Remote fallback for getVertical. The fetched vertical is returned to the caller without
     * being written through dbHelper.
     */
    private fun fetchVertical(verticalId: String): Single<VerticalDTO> {

        val verticalTrace = PerformanceHelper.getTrace(TraceType.Api.FetchVertical(verticalId))

        return Single.fromCallable {
            getSettings()?.getVerticalInfoUrl(verticalId)
                ?: throw Throwable("fetchVertical error, settings = null or verticalUrl = null")
        }.flatMap { verticalUrl ->
            retrofitCore.apiService.fetchVertical(verticalUrl)
                .doOnSubscribe { verticalTrace.start() }
                .doOnSuccess { verticalTrace.stop(false) }
                .doOnError { verticalTrace.stop(true) }
                .map {
                    // The mapper may return null, and that case is turned into an error carrying
                    // the URL, so subscribers never receive null. The main-vertical check is
                    // passed as a closure over this same verticalId.
                    mapRemoteMundialResponseToMundialDto(
                        it,
                        verticalId,
                        { isMainVertical(verticalId) }
                    )
                        ?: throw Throwable("${"fetchVertical"}() -> error, RemoteVerticalResponseToVerticalDtoMapper returned null. verticalUrl = ${verticalUrl}")
                }
        }.doOnError {
            logE(this, "fetchVertical($verticalId) -> doOnError, error = ${it.message}")
        }.doOnSubscribe {
            logD(this, "fetchVertical($verticalId) -> doOnSubscribe")
        }.doOnSuccess {
            logD(this, "fetchVertical($verticalId) -> doOnSuccess, verticalDTO = $it")
        }
    }

    override fun fetchVerticalFeed(verticalId: String): Single<FeedDTO> {

        val verticalFeedTrace = PerformanceHelper.getTrace(TraceType.Api.FetchVerticalFeed(verticalId))

        // The URL is resolved lazily and paired with verticalId, so the flatMap receives both. A
        // missing URL fails the whole feed before any zipped source is subscribed.
        return Single.fromCallable {
            val verticalFeedUrl =
                getSettings()?.getVerticalFeedUrl(userSettingAppId, verticalId)
                    ?: throw Throwable("fetchVerticalFeed() -> verticalFeedUrl is null")
            verticalId to verticalFeedUrl
        }.flatMap {
            val (verticalId, baseUrlVerticalFeed) = it
            // Zip waits for all five sources. Only getVertical and the feed request can fail the
            // result. Topics, viewed ids and saved ids fall back to empty lists, so a DB problem
            // yields a feed without topic lookups or saved and viewed marks rather than no feed at
            // all.
            Single.zip(
                getVertical(verticalId),
                dbHelper.getRoomNotificationTopicsSingle()
                    .map { roomTopics -> roomTopics.map { topic -> mapRoomNotificationTopicToNotificationTopicDto(topic) } }
                    .onErrorReturn { listOf() },
                retrofitCore.apiService.fetchVerticalFeed(baseUrlVerticalFeed)
                    .doOnSubscribe { verticalFeedTrace.start() }
                    .doOnSuccess { verticalFeedTrace.stop(false) }
                    .doOnError { verticalFeedTrace.stop(true) },
                getViewedItemsIds().onErrorReturn { listOf() },
                getSavedItemsIds().onErrorReturn { listOf() },
                { verticalDTO, topics, remoteFetchFeedResponse, viewedItems, savedItemsIds ->
                    FeedDtoParams(
                        verticalDTO,
                        topics,
                        remoteFetchFeedResponse,
                        savedItemsIds,
                        viewedItems
                    )
                }
            )
        }.map {
            // The theme is read when the response is mapped, so ad requests built later in
            // getFeedDTO match the UI mode at that moment.
            val isDarkTheme = ApplicationUtil.isDarkTheme(context)
            val dataFeedType = DataFeedType.Vertical(it.verticalDTO)
            // Uses the same "173" fallback as getMainVerticalId. Only a vertical feed can be main
            // here; fetchCategoryFeed always passes false.
            val isMainFeed = it.verticalDTO.id == (getSettings()?.mainVerticalId ?: "173")
            // A vertical with a non-null domain d requests ads with AdContentUrlType.Vertical(d),
            // and d also becomes the Outbrain current URL below. A vertical without a domain uses
            // Main for ads and a fixed default URL for Outbrain.
            val adContentUrlType = if (it.verticalDTO.domain != null) {
                AdContentUrlType.Vertical(it.verticalDTO.domain)
            } else {
                AdContentUrlType.Main
            }
            val feed = getFeedDTO(
                dataFeedType,
                isMainFeed,
                isDarkTheme,
                it.remoteFetchFeedResponse,
                it.topics,
                it.verticalDTO.id,
                adContentUrlType,
                exclusive = it.verticalDTO.exclusive,
                eName = it.verticalDTO.eName,
                outbrainCurrentUrl = it.verticalDTO.domain ?: "www.news-site.example",
                saveItemsIds = it.saveItemsIds,
                viewedItems = it.viewedItems
            )
            feed
        }.doOnSubscribe {
            logD(this, "fetchVerticalFeed() -> doOnSubscribe, verticalId = $verticalId")
        }
            .doOnError {
                logE(
                    this,
                    "fetchVerticalFeed() -> doOnError, , verticalId = $verticalId, error = ${it.message}"
                )
            }
            .doOnSuccess {
                logD(
                    this,
                    "fetchVerticalFeed() -> doOnSuccess, , verticalId = $verticalId,  feed size = ${it.feedItems.size}"
                )
            }
    }

    /**
     * Always fetched from the network, with no local cache. It uses
     * TraceType.Api.FetchCategoryFeed, the same trace type that fetchCategoryFeed uses.
     */
    override fun getCategoryDto(categoryId: String): Single<CategoryDTO> {

        val trace = PerformanceHelper.getTrace(TraceType.Api.FetchCategoryFeed(categoryId))

        return Single.fromCallable {
            getSettings()?.getCategoryInfoUrl(categoryId)
                ?: throw Throwable("getCategoryDTO error, settings = null or baseUrlCategoryInfo = null")
        }.flatMap { categoryUrl ->
            retrofitCore.apiService.fetchCategory(categoryUrl)
                .doOnSubscribe { trace.start() }
                .doOnSuccess { trace.stop(false) }
                .doOnError { trace.stop(true) }
                .map {
                    // A null mapping result becomes an error carrying the URL, so no null
                    // CategoryDTO is ever emitted.
                    mapRemoteCategoryResponseToCategoryDto(it)
                        ?: throw Throwable("getCategoryDTO() -> fetchCategory -> error, RemoteCategoryResponseToCategoryDtoMapper returned null. categoryUrl = $categoryUrl")
                }
        }.doOnError {
            logE(this, "getCategoryDTO -> doOnError, error = ${it.message}")
        }
    }

    /**
     * Follows the same zip-and-map pipeline as fetchVerticalFeed. The vertical comes from
     * categoryDTO.verticalId, cache first through getVertical, and the resulting feed is never
     * treated as main.
     */
    override fun fetchCategoryFeed(categoryDTO: CategoryDTO): Single<FeedDTO> {

        val trace = PerformanceHelper.getTrace(TraceType.Api.FetchCategoryFeed(categoryDTO.id))

        return Single.fromCallable {
            val categoryFeedUrl =
                getSettings()?.getCategoryFeedUrl(userSettingAppId, categoryDTO.id)
                    ?: throw Throwable("fetchCategoryFeed() -> baseUrlCategoryFeed is null")
            categoryDTO to categoryFeedUrl
        }.flatMap {
            val (categoryDTO, baseUrlCategoryFeed) = it
            Single.zip(
                getVertical(categoryDTO.verticalId),
                dbHelper.getRoomNotificationTopicsSingle()
                    .map { roomTopics -> roomTopics.map { topic -> mapRoomNotificationTopicToNotificationTopicDto(topic) } }
                    .onErrorReturn { listOf() },
                retrofitCore.apiService.fetchCategoryFeed(baseUrlCategoryFeed)
                    .doOnSubscribe { trace.start() }
                    .doOnSuccess { trace.stop(false) }
                    .doOnError { trace.stop(true) },
                getViewedItemsIds().onErrorReturn { listOf() },
                getSavedItemsIds().onErrorReturn { listOf() },
                { verticalDTO, topics, remoteFetchFeedResponse, viewedItems, saveItemsIds ->
                    FeedDtoParams(
                        verticalDTO,
                        topics,
                        remoteFetchFeedResponse,
                        saveItemsIds,
                        viewedItems
                    )
                }
            )
        }.map {
            val isDarkTheme = ApplicationUtil.isDarkTheme(context)
            // DataFeedType.Category carries both the parent vertical and the category id.
            // getFeedDTO uses this type to decide whether a feed with at most two sections counts
            // as a category feed.
            val dataFeedType = DataFeedType.Category(it.verticalDTO, categoryDTO.id)
            // With a domain, the ad content URL is specific to both the domain and this category;
            // without one, ads fall back to Main.
            val adContentUrlType: AdContentUrlType =
                if (it.verticalDTO.domain != null) AdContentUrlType.Category(
                    it.verticalDTO.domain,
                    categoryDTO.id
                )
                else AdContentUrlType.Main

            // exclusive, eName and the Outbrain URL are passed positionally after named arguments.
            // That compiles only because they sit in their declared positions, so swapping
            // exclusive and eName in the signature would change meaning without any compile error.
            // The Outbrain URL is the Category contentUrl for the domain, or a fixed default when
            // the vertical has no domain.
            val feed = getFeedDTO(
                dataFeedType = dataFeedType,
                isMainFeed = false,
                isDarkTheme = isDarkTheme,
                remoteFetchFeedResponse = it.remoteFetchFeedResponse,
                topics = it.topics,
                verticalId = it.verticalDTO.id,
                adContentUrlType = adContentUrlType,
                categoryId = categoryDTO.id,
                categoryDTO.exclusive,
                categoryDTO.eName,
                it.verticalDTO.domain?.let { domain ->
                    AdContentUrlType.Category(domain, categoryDTO.id).contentUrl
                }
                    ?: "www.news-site.example",
                saveItemsIds = it.saveItemsIds,
                viewedItems = it.viewedItems
            )
            feed
        }.doOnSubscribe {
            logD(this, "fetchCategoryFeed() -> doOnSubscribe, verticalId = ${categoryDTO.id}")
        }
            .doOnError {
                logE(
                    this,
                    "fetchCategoryFeed() -> doOnError, , verticalId = ${categoryDTO.id}, error = ${it.message}"
                )
            }
            .doOnSuccess {
                logD(
                    this,
                    "fetchCategoryFeed() -> doOnSuccess, , verticalId = ${categoryDTO.id},  feed size = ${it.feedItems.size}"
                )
            }
    }

    /**
     * Maps a raw feed response into a FeedDTO, then edits feedDTO.feedItems in place. Order
     * matters: the king ad is inserted at index 0 first, Outbrain widgets are numbered next,
     * paid-content marks follow, and elections handling runs last. Its divider and poll banner are
     * therefore added after all other edits.
     */
    private fun getFeedDTO(
        dataFeedType: DataFeedType,
        isMainFeed: Boolean,
        isDarkTheme: Boolean,
        remoteFetchFeedResponse: RemoteFetchFeedResponse,
        topics: List<NotificationTopicDTO>,
        verticalId: String,
        adContentUrlType: AdContentUrlType,
        categoryId: String? = null,
        exclusive: String?,
        eName: String?,
        outbrainCurrentUrl: String,
        saveItemsIds: List<String>,
        viewedItems: List<String>
    ): FeedDTO {

        logD(this,
        "getFeedDTO -> dataFeedType = $dataFeedType," +
                "isMainFeed = $isMainFeed," +
                "isDarkTheme = $isDarkTheme," +
                "remoteFetchFeedResponse = $remoteFetchFeedResponse," +
                "topics = $topics," +
                "verticalId = $verticalId," +
                "adContentUrlType = $adContentUrlType," +
                "categoryId = $categoryId," +
                "exclusive = $exclusive," +
                "eName = $eName," +
                "outbrainCurrentUrl = $outbrainCurrentUrl,")

        // True only for category feeds with zero, one or two sections, where missing data or
        // sections counts as zero. For example, a category feed with 3 sections gives false, and
        // any vertical feed gives false.
        val categoryFeed = (remoteFetchFeedResponse.data?.sections?.size ?: 0) <= 2 && dataFeedType is DataFeedType.Category
        // Only non-main vertical feeds with more than one section qualify, and vertical "416" is
        // excluded. For example, a non-main vertical with 2 sections and any other id gives true,
        // while the same vertical with 1 section gives false.
        val activatedSliderInCity = if (!isMainFeed){
            if (dataFeedType is DataFeedType.Vertical && (remoteFetchFeedResponse.data?.sections?.size ?: 0) > 1 && dataFeedType.verticalDTO.id != "416")
                true
            else
                false
        }else{
            false
        }

        // The mapper receives callbacks rather than finished data. The first turns each remote ad
        // slot into a DfpAdDTO through getAdDTO, using the slot position plus this feed's
        // targeting. The second finds a notification topic by id, converting topicId with toString
        // because stored topic ids are strings. Saved and viewed ids, both flags and adsRepository
        // are passed as they are.
        val mapper = RemoteFeedResponseToFeedDTOMapper(
            context,
            isMainFeed,
            dataFeedType,
            { remoteFeedAd ->
                mapRemoteFeedAdItemToFeedAdDto(
                    remoteFeedAd,
                    { position, extraParams ->
                        getAdDTO(
                            adDataType = DataAdInfo.AdDataType.Feed(
                                position = position,
                                adContentUrlType = adContentUrlType,
                                isMainFeed = isMainFeed,
                                exclusive = exclusive,
                                eName = eName,
                                verticalId = verticalId,
                                categoryId = categoryId
                            ),
                            extraParams = extraParams
                        )
                    }
                )
            },
            { topicId -> topics.firstOrNull { topic -> topic.topicId == topicId.toString() } },
            saveItemsIds,
            viewedItems,
            categoryFeed,
            activatedSliderInCity,
            adsRepository
        )
        // feedItems is the very list held by feedDTO, so the handlers below change the returned
        // feed directly rather than a copy.
        val feedDTO = mapper.mapFrom(remoteFetchFeedResponse, isMainFeed)
        val feedItems = feedDTO.feedItems
        // Runs before the Outbrain numbering and the elections scan. When it inserts, every later
        // item moves down by one position.
        handleFeedKingAdLogic(isMainFeed, feedItems, verticalId, categoryId, eName, exclusive)
        handleOutbrainInFeedDto(
            feedDTO,
            isMainFeed,
            dataFeedType,
            outbrainCurrentUrl,
            feedItems
        )
        handlePaidContent(feedDTO)
        handleElectionsItems(feedDTO)
        return feedDTO


    }

    /**
     * Applies only to the vertical with id "120". Each DualItem containing item id "3448816" is
     * replaced by an ElectionsItem with a light gray divider inserted before it. Afterwards a poll
     * banner goes after the first poll unless the user follows the elections topic. The scan works
     * by index because it inserts into the list it is walking.
     */
    private fun handleElectionsItems(feed: FeedDTO){
        if(feed.dataFeedType is DataFeedType.Vertical && (feed.dataFeedType as DataFeedType.Vertical).verticalDTO.id == "120"){
            var feedItemIndex = 0
            // The size is re-read on every pass because the insertions below grow the list.
            while (feedItemIndex < feed.feedItems.size) {
                val feedItem = feed.feedItems[feedItemIndex]

                if(feedItem is DataFeedItem.DualItem && (feedItem.itemDTOs.first.id == "3448816" || feedItem.itemDTOs.second?.id == "3448816")){
                    // The elections card becomes a gallery of dated images, opened at the first upcoming date;
                    // the other card of the pair links to the elections category
                    var images = listOf(
                        "https://static.news-site.example/public/assets/elections/rollingImages/6.8.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/9.8.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/10.8.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/13.8.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/23.8.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/30.8.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/15.9.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/18.10.png",
                        "https://static.news-site.example/public/assets/elections/rollingImages/20.10.jpg",
                        "https://static.news-site.example/public/assets/elections/rollingImages/1.11.png",
                    "https://static.news-site.example/public/assets/elections/rollingImages/15.11.png")
                    // Chooses the first image whose file name, with its extension removed and a
                    // fixed year appended, parses in dd.MM.yyyy form to a date after now. If no
                    // image qualifies, the index is 0. A name that does not parse makes
                    // SimpleDateFormat throw inside map, which fails the whole feed.
                    val index = images.withIndex().firstOrNull { (_, url) ->
                        val element = url.split("/").lastOrNull()
                        val subEl = element?.let { it.substring(0, it.lastIndexOf(".")) + ".2022" }
                        // A null name falls back to Date(), which is not after the Date() created
                        // on the next line, so such an entry is never chosen.
                        val date = subEl?.let { SimpleDateFormat("dd.MM.yyyy").parse(it) } ?: Date()
                        date.after(Date())
                    }?.index ?: 0

                    // Only the card whose id matches becomes the gallery, with `tags` holding the
                    // start index as its only entry, e.g. ["3"]. The other card of the pair keeps
                    // its content and only has its link redirected.
                    val updatedElectionFirstItem = if (feedItem.itemDTOs.first.id == "3448816") {
                        // The matching card gets a fixed title, every image wrapped as
                        // MediaDTO.Image, the gallery_item_type resource as its type, and the
                        // start index in tags.
                        feedItem.itemDTOs.first.copy(
                            title = "לוח אירועים בחירות 2022",
                            images = images.map { MediaDTO.Image(it) },
                            type = context.resources.getInteger(R.integer.gallery_item_type),
                            tags = listOf(index.toString())
                        )
                    }else{
                        // The partner card keeps its content. Only its link changes, to a CATEGORY
                        // link pointing at category "13222".
                        feedItem.itemDTOs.first.copy(
                            linkDTO = feedItem.itemDTOs.first.linkDTO.copy(linkType = LinkDTO.LinkTypes.CATEGORY, categoryId = "13222")
                        )
                    }

                    // second is nullable, so a pair with no second card keeps null in that slot.
                    val updatedElectionSecondItem = if (feedItem.itemDTOs.second?.id == "3448816") {
                        feedItem.itemDTOs.second?.copy(
                            title = "לוח אירועים בחירות 2022",
                            images = images.map { MediaDTO.Image(it) },
                            type = context.resources.getInteger(R.integer.gallery_item_type),
                            tags = listOf(index.toString())
                        )
                    }else{
                        // When second is null, ?.copy short-circuits before its arguments are
                        // evaluated, so the !! inside runs only when second is non-null.
                        feedItem.itemDTOs.second?.copy(
                            linkDTO = feedItem.itemDTOs.second!!.linkDTO.copy(linkType = LinkDTO.LinkTypes.CATEGORY, categoryId = "13222")
                        )
                    }

                    // The replacement keeps the original sectionId and swaps out the whole list
                    // element, leaving the original DualItem object unmodified.
                    feed.feedItems[feedItemIndex]= DataFeedItem.DualItem.ElectionsItem(
                    feedItem.itemDTOs.copy(
                        first = updatedElectionFirstItem,
                        second = updatedElectionSecondItem,
                    ), feedItem.sectionId )

                    val gray = DataFeedItem.DividerItem(
                        FeedDividerItemDTO(FeedDividerItemDTO.FeedDividerType.MAIN_LIGHT_SYSTEM_GRAY),
                        feedItem.sectionId
                    )
                    // Inserting at feedItemIndex pushes the ElectionsItem to feedItemIndex + 1.
                    // The extra increment here plus the one at the loop end step past both. For
                    // example, a match at 4 puts the divider at 4 and the item at 5, and the scan
                    // resumes at 6.
                    feed.feedItems.add(feedItemIndex, gray)
                    feedItemIndex++
                }
                feedItemIndex++
            }
            // notificationCore() resolves a core on this call. A null core, a null topicList, a
            // missing elections topic or isSubscribed false all count as not subscribed, and each
            // of them adds the banner.
            if(notificationCore()?.topicList?.firstOrNull{
                it.topicId == DataConsts.ELECTIONS_TOPIC_ID
            }?.isSubscribed != true) {
                val pollIndex = feed.feedItems.indexOfFirst { it is DataFeedItem.PollItem }
                // indexOfFirst returns -1 when there is no poll, and the > 0 check also leaves out
                // a poll at index 0. The banner goes right after the poll and takes that poll's
                // section id.
                if (pollIndex > 0) {
                    feed.feedItems.add(pollIndex + 1, DataFeedItem.PollBanner(feed.feedItems[pollIndex].sectionId))
                }
            }
        }
    }

    /**
     * Copies each item's marketingContent into markAsPaidContent, mutating the DTOs in place. When
     * the second half of a DualItem is null, nothing is written for it. Item types other than
     * single and dual are left untouched.
     */
    private fun handlePaidContent(feed: FeedDTO){
        feed.feedItems.forEach {
            when(it){
                is DataFeedItem.SingleItem -> {
                    val markAsPaid = it.itemDTO.marketingContent
                    it.itemDTO.markAsPaidContent = markAsPaid
                }
                is DataFeedItem.DualItem -> {
                    val markAsPaidFirst = it.itemDTOs.first.marketingContent
                    it.itemDTOs.first.markAsPaidContent = markAsPaidFirst
                    val markAsPaidSecond = it.itemDTOs.second?.marketingContent
                    it.itemDTOs.second?.markAsPaidContent = markAsPaidSecond
                }
                else -> {}
            }
        }
    }

    /**
     * Does nothing unless featureFlagOutbrain is true. Outbrain ads are numbered 0, 1, 2 and so on
     * in feed order, and the final count is handed to the smart feed so its widget continues after
     * them. For example, three in-feed widgets get 0, 1 and 2, and the smart feed receives 3.
     */
    private fun handleOutbrainInFeedDto(
        feed: FeedDTO,
        isMainFeed: Boolean,
        dataFeedType: DataFeedType,
        outbrainCurrentUrl: String,
        feedItems: MutableList<DataFeedItem>
    ) {
        if (getSettings()?.featureFlagOutbrain == true) {
            var outbrainWidgetCounter = 0
            feedItems
                .filterIsInstance<DataFeedItem.Ad.Outbrain>()
                .forEach {
                    it.outbrainRequestMiddleDTO.obRequest.widgetIndex = outbrainWidgetCounter
                    outbrainWidgetCounter += 1
                }
            // The smart feed is attached only when the mapped feed asks for an endless feed.
            // Otherwise outbrainSmartFeedDTO keeps whatever the mapper set.
            if (feed.showEndlessFeed) {
                feed.outbrainSmartFeedDTO = getOutbrainSmartFeedDTO(
                    isMainFeed,
                    dataFeedType,
                    outbrainCurrentUrl,
                    outbrainWidgetCounter
                )
            }
        }
    }

    /**
     * Puts a king ad at position 0 when the list is empty or does not start with a LiveVideo, so a
     * leading live video keeps the top slot. Targeting here always uses AdContentUrlType.Main,
     * unlike the in-feed ads. When getAdDTO returns null, for instance with ads disabled, the list
     * is left unchanged.
     */
    private fun handleFeedKingAdLogic(
        isMainFeed: Boolean,
        feedItems: MutableList<DataFeedItem>,
        verticalId: String,
        categoryId: String?,
        eName: String?,
        exclusive: String?
    ) {
        val shouldAddKingAd =
            feedItems.isNullOrEmpty() || feedItems[0] !is DataFeedItem.LiveVideo

        if (shouldAddKingAd) {
            getAdDTO(
                adDataType = DataAdInfo.AdDataType.FeedKing(
                    adContentUrlType = AdContentUrlType.Main,
                    isMainFeed = isMainFeed,
                    exclusive = exclusive,
                    eName = eName,
                    verticalId = verticalId,
                    categoryId = categoryId
                ),
                extraParams = null
            )?.let {
                // The king ad is created with position 0, matching the index it is inserted at.
                feedItems.add(0, DataFeedItem.Ad.Dfp.King(it, 0))
            }
        }
    }

    private fun handleFeedLightGrayDividersLogic(feedItems: MutableList<DataFeedItem>) {

        logD(this, "handleFeedLightGrayDividersLogic")
        for (i in feedItems.lastIndex downTo 0) {
            val currentItem = feedItems[i]
            val j = i + 1
            val nextItem = try {
                feedItems[j]
            } catch (e: Exception) {
                null
            }
            val shouldAddDividerItem =
                currentItem is DataFeedItem.SingleItem.Large && nextItem is DataFeedItem.SingleItem.Small
            if (shouldAddDividerItem) {
                val dataFeedItem = DataFeedItem.DividerItem(
                    FeedDividerItemDTO(FeedDividerItemDTO.FeedDividerType.MAIN_LIGHT_SYSTEM_GRAY),
                    currentItem.sectionId
                )
                feedItems.add(j, dataFeedItem)
            }
        }
    }

    private fun getOutbrainRequestMiddleDTO(
        isMainFeed: Boolean,
        dataFeedType: DataFeedType,
        outbrainCurrentUrl: String
    ): OutbrainRequestMiddleDTO? {
        val outbrainRequestMiddleDTO: OutbrainRequestMiddleDTO?
        outbrainRequestMiddleDTO = if (getSettings()?.featureFlagOutbrain != true) {
            null
        } else {
            var widgetId = "SDK_4"
            if (isMainFeed) {
                widgetId = "SDK_2"
            } else {
                when (dataFeedType) {
                    is DataFeedType.Vertical -> {
                        widgetId = "SDK_4"
                    }
                    is DataFeedType.Category -> {
                        widgetId = "SDK_4"
                    }
                }
            }
            val obRequest = adsHelper.getObRequest(outbrainCurrentUrl, widgetId)
            OutbrainRequestMiddleDTO(outbrainCurrentUrl, widgetId, obRequest)
        }
        return outbrainRequestMiddleDTO
    }

    private fun getOutbrainRequestSingleDTO(
        outbrainCurrentUrl: String,
        isVertical: Boolean
    ): OutbrainRequestMiddleDTO? {
        val outbrainRequestMiddleDTO: OutbrainRequestMiddleDTO?
        outbrainRequestMiddleDTO = if (getSettings()?.featureFlagOutbrain != true) {
            null
        } else {
            val widgetId = if (isVertical) {
                "SDK_14"
            } else {
                "SDK_18"
            }
            val obRequest = adsHelper.getObRequest(outbrainCurrentUrl, widgetId)
            OutbrainRequestMiddleDTO(outbrainCurrentUrl, widgetId, obRequest)
        }
        return outbrainRequestMiddleDTO
    }

    /**
     * Returns null when the Outbrain flag is off. Otherwise the widget id depends on the feed
     * kind: one id for the main feed, one for other verticals and one for categories. The when is
     * an expression without else, so the compiler requires these two branches to cover every
     * DataFeedType. The main feed gets a Full header and every other feed a Line header.
     */
    private fun getOutbrainSmartFeedDTO(
        isMainFeed: Boolean,
        dataFeedType: DataFeedType,
        outbrainCurrentUrl: String,
        outbrainWidgetCounter: Int
    ): OutbrainSmartFeedDTO? {

        val outbrainSmartFeedDTO: OutbrainSmartFeedDTO?
        outbrainSmartFeedDTO = if (getSettings()?.featureFlagOutbrain != true) {
            null
        } else {
            var widgetId = ""
            widgetId = if (isMainFeed) {
                "SDK_MAIN_2"
            } else {
                when (dataFeedType) {
                    is DataFeedType.Vertical -> {
                        "SDK_MAIN_4"
                    }
                    is DataFeedType.Category -> {
                        "SDK_MAIN_6"
                    }
                }
            }
            OutbrainSmartFeedDTO(
                outbrainCurrentUrl,
                widgetId,
                outbrainWidgetCounter,
                if (isMainFeed) OutbrainSmartFeedDTO.HeaderType.Full else OutbrainSmartFeedDTO.HeaderType.Line
            )
        }
        return outbrainSmartFeedDTO
    }

    /**
     * Uses only the first section of the response and maps its items with that section's
     * designVariant. Null sections or null items fail the Single, and so does an empty sections
     * list, through an index error on remoteSections[0].
     */
    override fun fetchNewsFlashes(): Single<List<ItemDTO>> {

        val newsFlashesTrace = PerformanceHelper.getTrace(TraceType.Api.FetchNewsFlashes())

        return Single.fromCallable {
            getSettings()?.getNewsFlashesUrl(userSettingAppId)
                ?: throw Throwable("fetchNewsFlashes error, settings = null or newsFlashes url = null")
        }.flatMap {
            retrofitCore.apiService.fetchNewsFlashes(it)
                .doOnSubscribe { newsFlashesTrace.start() }
                .doOnSuccess { newsFlashesTrace.stop(false) }
                .doOnError { newsFlashesTrace.stop(true) }
                .map { response ->
                    val data = response.data
                    val remoteSections = data?.sections
                    remoteSections ?: throw Exception("fetchNewsFlashes -> remoteSections = null")
                    remoteSections[0].items?.map {
                        mapRemoteItemToItemDTO(
                            it,
                            remoteSections[0].designVariant
                        )
                    }
                        ?: throw Exception("fetchNewsFlashes -> remoteSections[0] = null")
                }
        }

    }

    /**
     * Fetches one item, then sets saved and viewed from two DB lookups run one after the other. A
     * successful lookup sets the flag true. Any lookup error, including a missing row, sets it
     * false, so the item is still emitted. The remote item is mapped with design variant 0.
     */
    override fun fetchItem(itemId: String): Single<ItemDTO> {

        val fetchItemTrace = PerformanceHelper.getTrace(TraceType.Api.FetchItem(itemId))

        return Single.fromCallable {
            getSettings()?.getSingleItemUrl(itemId)
                ?: throw Throwable("fetchItem error, settings = null or singleItem url = null")
        }.flatMap {
            retrofitCore.apiService.fetchItem(it)
                .doOnSubscribe { fetchItemTrace.start() }
                .doOnSuccess { fetchItemTrace.stop(false) }
                .doOnError { fetchItemTrace.stop(true) }
                .map { response ->
                    val remoteItem = response.item
                    remoteItem ?: throw Exception("fetchItem -> remoteItem = null")
                    mapRemoteItemToItemDTO(remoteItem, 0)
                }
        }.flatMap { itemDTO ->
            dbHelper.getSavedItem(itemDTO.id).map {
                itemDTO.saved = true
                itemDTO
            }.onErrorReturn {
                itemDTO.saved = false
                itemDTO
            }
        }.flatMap { itemDTO ->
            dbHelper.getRoomViewedItem(itemDTO.id).map {
                itemDTO.viewed = true
                itemDTO
            }.onErrorReturn {
                itemDTO.viewed = false
                itemDTO
            }
        }
    }

    /**
     * Set only by fetchElectionsSettings, and only after both the settings request and the poll
     * request succeed. Until then getElectionsSettings returns null. Reading is public while
     * writing stays private.
     */
    var settingsDTO: ElectionsSettingsDTO? = null
        private set

    override fun getElectionsSettings(): ElectionsSettingsDTO? = settingsDTO

    /**
     * Makes two requests in sequence: the homepage settings from a fixed URL, then the poll whose
     * id those settings choose. The poll is parsed according to the option, attached as survey,
     * and only then published to settingsDTO. A failure in either request leaves the previous
     * settingsDTO in place.
     */
    override fun fetchElectionsSettings(): Completable {

        return Single.fromCallable {
            "https://api.news-site.example/elections/homepage-settings"
        }
            .flatMap {
                retrofitCore.apiService.fetchElectionsSettings(it).doOnError {
                    Log.e("FetchElectionSettings", it.toString())
                }
                    .map { response ->
                        response.item ?: throw Exception("fetchItem -> remoteItem = null")
                    }
            }
            .flatMapCompletable { electionSettings ->
                val mapRemoteElectionsSettingsToElectionsSettingsDTO =
                    mapRemoteElectionsSettingsToElectionsSettingsDTO(electionSettings)
                // The survey id depends on the option: "real" maps to "-1", "sample" to
                // "elections", and any other value, including null settings, to the configured
                // survey id.
                val id: String? = when(mapRemoteElectionsSettingsToElectionsSettingsDTO.surveySettings?.option){
                    "real" -> "-1"
                    "sample" -> "elections"
                    else -> mapRemoteElectionsSettingsToElectionsSettingsDTO.surveySettings?.surveyId
                }
                // The chosen id is interpolated into a fixed path. This request is built only
                // after the settings response has been mapped.
                retrofitCore.apiService.fetchPollById("https://api.news-site.example/elections/surveys/${id}").doOnError {
                    Log.e("FetchElectionSettings:", it.toString())
                }.map { poll ->
                    mapRemoteElectionsSettingsToElectionsSettingsDTO.survey = when(mapRemoteElectionsSettingsToElectionsSettingsDTO.surveySettings?.option){
                        "real" -> RemoteFeedResponseToFeedDTOMapper.mapRemotePollResultsToPollDto(poll.data, mapRemoteElectionsSettingsToElectionsSettingsDTO.surveySettings!!.url)
                        "sample" -> RemoteFeedResponseToFeedDTOMapper.mapRemotePollSamplesToPollDto(poll.data, mapRemoteElectionsSettingsToElectionsSettingsDTO.surveySettings!!.url)
                        else -> RemoteFeedResponseToFeedDTOMapper.mapRemotePollToPollDto(poll.data, mapRemoteElectionsSettingsToElectionsSettingsDTO.surveySettings?.url)
                    }
                    settingsDTO = mapRemoteElectionsSettingsToElectionsSettingsDTO
                    Unit
                }.flatMapCompletable {
                    Completable.complete()
                }
            }
    }

    /**
     * Each item is mapped to a RoomItem tagged with the CURRENT_FEED table type before being
     * handed to DbHelper.
     */
    override fun saveCurrentFeedItems(items: List<ItemDTO>): Completable {
        return dbHelper.saveCurrentFeedItems(items.map {
            mapItemDtoToRoomItem(
                it,
                RoomItem.TableType.CURRENT_FEED
            )
        })
    }

    override fun getCurrentFeedItems(): Single<List<ItemDTO>> {
        return dbHelper.getCurrentFeedItems().map {
            it.map { roomItem -> mapRoomItemToItemDto(roomItem) }
        }
    }

    override fun deleteCurrentFeedItems(): Completable {
        return dbHelper.deleteCurrentFeedItems()
    }

    /**
     * uniqueTag is reset to 0 on the caller's own DTO before mapping, so both the stored row and
     * the caller's object carry 0. The row is tagged with the SAVED table type.
     */
    override fun saveItemToSavedItems(item: ItemDTO): Completable {
        item.uniqueTag = 0L
        return dbHelper.saveItemToSavedItems(
            mapItemDtoToRoomItem(
                item,
                RoomItem.TableType.SAVED
            )
        )
    }

    /**
     * Every row read from the saved table is marked saved, and viewed is set by membership in the
     * viewed-id list. A failing viewed lookup fails the whole result here, whereas the feed
     * methods default to empty lists.
     */
    override fun getSavedItems(): Single<List<ItemDTO>> {
        return dbHelper.getSavedItems().map {
            it.map { roomItem ->
                val itemDTO = mapRoomItemToItemDto(roomItem)
                itemDTO.saved = true
                itemDTO
            }
        }.flatMap { itemDTOs ->
            getViewedItemsIds().map {
                itemDTOs.map { itemDTO ->
                    itemDTO.viewed = it.contains(itemDTO.id)
                    itemDTO
                }
            }
        }
    }

    /**
     * Applies the same marking as getSavedItems to each DB emission. flatMapSingle re-reads viewed
     * ids for each emission, so the list refreshes when saved rows change but not when only viewed
     * rows change.
     */
    override fun observeSavedItems(): Flowable<List<ItemDTO>> {
        return dbHelper.observeSavedItems().map {
            it.map { roomItem ->
                val itemDTO = mapRoomItemToItemDto(roomItem)
                itemDTO.saved = true
                itemDTO
            }
        }.flatMapSingle { itemDTOs ->
            getViewedItemsIds().map {
                itemDTOs.map { itemDTO ->
                    itemDTO.viewed = it.contains(itemDTO.id)
                    itemDTO
                }
            }
        }
    }

    /**
     * Ids come straight from DbHelper; fetchVerticalFeed and fetchCategoryFeed hand them to the
     * feed mapper.
     */
    override fun getSavedItemsIds(): Single<List<String>> {
        return dbHelper.getSavedItemsIds()
    }

    override fun observeSavedItemsIds(): Flowable<List<String>> {
        return dbHelper.observeSavedItemsIds()
    }

    override fun deleteSavedItems(): Completable {
        return dbHelper.deleteSavedItems()
    }

    /**
     * Removing a saved item also removes its viewed record, in that order. If the first delete
     * fails, the second never runs.
     */
    override fun deleteSavedItemById(itemId: String): Completable {
        return dbHelper.deleteSavedItem(itemId).andThen(deleteViewedItemById(itemId))
    }

    override fun saveViewedItemId(itemId: String): Completable {
        // Each viewed id is stored as a RoomViewedItem built from the plain id string, and read
        // back into strings by getViewedItemsIds.
        return dbHelper.saveRoomViewedItem(mapStringToRoomViewedItem(itemId))
    }

    override fun deleteViewedItemById(itemId: String): Completable {
        return dbHelper.deleteRoomViewedItem(itemId)
    }

    override fun getViewedItemsIds(): Single<List<String>> {
        return dbHelper.getRoomViewedItems().map { roomViewedItems ->
            roomViewedItems.map { roomViewedItem -> mapRoomViewedItemToString(roomViewedItem) }
        }
    }

    override fun observeViewedItemsIds(): Flowable<List<String>> {
        return dbHelper.observeRoomViewedItems().map { roomViewedItems ->
            roomViewedItems.map { roomViewedItem -> mapRoomViewedItemToString(roomViewedItem) }
        }
    }

    override fun deleteViewedItems(): Completable {
        return dbHelper.deleteRoomViewedItems()
    }

    /**
     * Network only; these items are not written to the DB, unlike the menu getters below.
     */
    override fun fetchNavigationItemsByVerticalId(verticalId: String): Single<List<NavigationItemDTO>> {

        val verticalTopNavigationTrace =
            PerformanceHelper.getTrace(TraceType.Api.FetchVerticalTopNavigation(verticalId))

        return Single.fromCallable {
            getSettings()?.getVerticalCategoriesListUrl(userSettingAppId, verticalId)
                ?: throw Throwable("fetchNavigationItemsByVerticalId error, settings = null or baseUrlVerticalCategoriesList url = null")
        }.flatMap {
            retrofitCore.apiService.fetchNavigationItemsByVerticalId(it)
                .doOnSubscribe { verticalTopNavigationTrace.start() }
                .doOnSuccess { verticalTopNavigationTrace.stop(false) }
                .doOnError { verticalTopNavigationTrace.stop(true) }
                .map { mapRemoteMenuResponseToNavigationItemDtos(it) }
        }.doOnError {
            logE(this, "fetchNavigationItemsByVerticalId -> doOnError, error = ${it.message}")
        }
    }

    /**
     * bottomLineId selects the URL. A response without bottomLine fails with an Exception instead
     * of emitting a null DTO.
     */
    override fun fetchBottomLine(bottomLineId: String): Single<BottomLineDTO> {

        val bottomLineTrace = PerformanceHelper.getTrace(TraceType.Api.FetchBottomLine())

        return Single.fromCallable {
            getSettings()?.getBottomLineUrl(bottomLineId)
                ?: throw Throwable("fetchBottomLine error, settings = null or bottomLineBaseUrl = null")
        }.flatMap {
            retrofitCore.apiService.fetchBottomLine(it)
                .doOnSubscribe { bottomLineTrace.start() }
                .doOnSuccess { bottomLineTrace.stop(false) }
                .doOnError { bottomLineTrace.stop(true) }
                .map { response ->
                    val remoteBottomLine = response.bottomLine
                    remoteBottomLine ?: throw Exception("fetchBottomLine -> remoteBottomLine = null")
                    mapRemoteBottomLineToBottomLineDto(remoteBottomLine)
                }
        }
    }

    /**
     * Uses the MenuItem type; getMenuNavigationItemsByType handles storage and the DB fallback.
     * The URL lookup is deferred, so a missing setting also falls back to the stored rows.
     */
    override fun getMenuNavigationItems(): Single<List<NavigationItemDTO>> {
        val menuNavigationItemsUrl = Single.fromCallable {
            getSettings()?.getMenuTopItemsUrl(userSettingAppId)
                ?: throw Throwable("getMenuNavigationItems error, settings = null or menuTopItemsUrl url = null")
        }
        return getMenuNavigationItemsByType(
            menuNavigationItemsUrl,
            roomNavigationItemType = RoomNavigationItemType.MenuItem
        )
    }

    /**
     * Same network-first flow as getMenuNavigationItems, stored and read under the
     * WallaAppMenuItem type.
     */
    override fun getWallaAppsMenuNavigationItems(): Single<List<NavigationItemDTO>> {
        val menuNavigationItemsUrl = Single.fromCallable {
            getSettings()?.getMenuWallaAppsUrl(userSettingAppId)
                ?: throw Throwable("getWallaAppsMenuNavigationItems -> error, settings = null or menuWallaAppsUrl url = null")
        }
        return getMenuNavigationItemsByType(
            menuNavigationItemsUrl,
            RoomNavigationItemType.WallaAppMenuItem
        )
    }

    /**
     * Same network-first flow, stored and read under the BottomMenuItem type.
     */
    override fun getBottomMenuNavigationItems(): Single<List<NavigationItemDTO>> {
        val menuNavigationItemsUrl = Single.fromCallable {
            getSettings()?.getMenuBottomItemsUrl(userSettingAppId)
                ?: throw Throwable("getBottomMenuNavigationItems error, settings = null or menuBottomItemsUrl url = null")
        }
        return getMenuNavigationItemsByType(
            menuNavigationItemsUrl,
            RoomNavigationItemType.BottomMenuItem
        )
    }

    /**
     * Invalid recent items are cleared first. Errors there are logged and swallowed by
     * onErrorComplete, so observation still starts. Each list DbHelper then emits is mapped to
     * DTOs.
     */
    override fun observeRecentMenuNavigationItems(): Flowable<List<NavigationItemDTO>> {
        return dbHelper.clearInvalidRecentMenuNavigationItems()
            .doOnError {
                logE(
                    this,
                    "observeRecentMenuNavigationItems -> clearInvalidRecentMenuNavigationItemsCompletable -> error = ${it.message}"
                )
            }
            .onErrorComplete()
            .andThen(
                dbHelper.observeRecentMenuNavigationItems()
                    .map {
                        it.map { roomNavigationItem ->
                            mapRoomNavigationItemToNavigationItemDTO(
                                roomNavigationItem
                            )
                        }
                    }
                    .doOnError {
                        logE(
                            this,
                            "observeRecentMenuNavigationItems -> observeRecentMenuNavigationItemsFlowable -> error = ${it.message}"
                        )
                    }
            )
            .doOnError {
                logE(
                    this,
                    "observeRecentMenuNavigationItems -> error = ${it.message}"
                )
            }
    }

    /**
     * The item is stored as RecentMenuItem with the current time in millis. Menu rows saved by
     * getMenuNavigationItemsByType get 0 instead.
     */
    override fun updateRecentMenuNavigationItem(
        navigationItemDTO: NavigationItemDTO
    ): Completable {
        return dbHelper.updateRecentMenuNavigationItem(
            mapNavigationItemDtoToRoomNavigationItem(
                navigationItemDTO,
                RoomNavigationItemType.RecentMenuItem,
                System.currentTimeMillis()
            )
        )
            .compose(RxUtils.applyCompletableIOToIO())
    }

    /**
     * Removal is keyed by the item's title. Scheduling is set by RxUtils.applyCompletableIOToIO,
     * as in updateRecentMenuNavigationItem.
     */
    override fun removeRecentMenuNavigationItem(menuNavigationItemTitle: String): Completable {
        return dbHelper.removeRecentMenuNavigationItem(menuNavigationItemTitle)
            .compose(RxUtils.applyCompletableIOToIO())
    }

    /**
     * Returns null, after logging, when settings are missing or featureFlagAds is false. Otherwise
     * AdsHelper builds the ad with the tester flag from prefs and the theme read at this moment.
     * Both the king ad and the in-feed ad callback in getFeedDTO go through here.
     */
    internal fun getAdDTO(
        adDataType: DataAdInfo.AdDataType,
        extraParams: HashMap<String, String>?
    ): DfpAdDTO? {
        val adDTO: DfpAdDTO?
        val featureFlagAds = prefsHelper.settings?.featureFlagAds ?: false
        adDTO = if (!featureFlagAds) {
            logE(
                this,
                "getAdDTO -> return null, featureFlagAds = $featureFlagAds"
            )
            null
        } else {
            val isDarkTheme = ApplicationUtil.isDarkTheme(context)
            adsHelper
                .getAdDTO(
                    adDataType,
                    isAdTester(),
                    extraParams,
                    isDarkTheme
                )
        }
        return adDTO
    }

    private fun isAdTester(): Boolean = prefsHelper.testAdEnabled

    /**
     * Prefers the app id chosen in prefs, then the settings default, then the literal "1". It is
     * read on every access, so a changed choice applies to the next URL built.
     */
    private val userSettingAppId: String
        get() = prefsHelper.appId ?: getSettings()?.defaultAppId ?: "1"

    /**
     * Network first with a DB fallback. Fetched items are stored with timestamp 0 under this type,
     * then the list is read back from the DB, so callers always get the stored form. Any error on
     * that path, such as a missing URL setting, a failed request or a failed write, is logged and
     * replaced by the stored rows. Only a failed fallback read reaches the caller.
     */
    private fun getMenuNavigationItemsByType(
        menuNavigationItemsUrl: Single<String>,
        roomNavigationItemType: RoomNavigationItemType
    ): Single<List<NavigationItemDTO>> {

        // Local helper that reads the rows stored for this type. It serves both after a successful
        // write and as the error fallback.
        fun getMenuNavigationItems(): Single<List<NavigationItemDTO>> {
            return dbHelper.getMenuNavigationItemsByType(roomNavigationItemType.type)
                .doOnSuccess { logD(this, "getMenuNavigationItemsByType -> getMenuNavigationItems -> doOnSuccess, size = ${it.size}") }
                .map { it.map { roomWallaAppsMenuNavigationItem ->
                    mapRoomNavigationItemToNavigationItemDTO(roomWallaAppsMenuNavigationItem)
                } }
        }

        fun fetchMenuNavigationItems(menuNavigationItemsUrl: Single<String>): Single<List<NavigationItemDTO>> {
            return menuNavigationItemsUrl
                .flatMap {
                    // A trace is created per resolved URL, inside flatMap, because the URL is
                    // known only there.
                    val topItemsTrace =
                        PerformanceHelper.getTrace(TraceType.Api.FetchMenuItems(it))
                    retrofitCore.apiService.fetchMenuNavigationItems(it)
                        .doOnSubscribe { topItemsTrace.start() }
                        .doOnSuccess { topItemsTrace.stop(false) }
                        .doOnError { topItemsTrace.stop(true) }
                        .map { remoteMenuResponse ->
                            mapRemoteMenuResponseToNavigationItemDtos(remoteMenuResponse)
                        }
                }
        }

        return fetchMenuNavigationItems(menuNavigationItemsUrl)
            .flatMap { menuNavigationItems ->
                logD(this, "getMenuNavigationItemsByType -> menuNavigationItemDTOs size = ${menuNavigationItems.size}")
                val roomWallaAppsMenuNavigationItems = menuNavigationItems.map {
                    mapNavigationItemDtoToRoomNavigationItem(
                        it,
                        roomNavigationItemType ,
                        0
                    )
                }
                logD(this, "getMenuNavigationItemsByType -> roomWallaAppsMenuNavigationItems size = ${roomWallaAppsMenuNavigationItems.size}")
                dbHelper.setMenuNavigationItemsByType(roomNavigationItemType.type, roomWallaAppsMenuNavigationItems)
                    .andThen(getMenuNavigationItems())
            }.doOnError {
                logE(this, "getMenuNavigationItemsByType -> doOnError, error = ${it.message}")
            }
            .onErrorResumeNext {
                getMenuNavigationItems()
                    .doOnError {
                        logE(
                            this,
                            "getMenuNavigationItemsByType -> onErrorResumeNext -> doOnError, error = ${it.message}"
                        )
                    }
            }
    }

    /**
     * Deferred with fromAction: the tracker is resolved from Koin and the page event sent only on
     * subscription, and any exception thrown there becomes onError.
     */
    override fun sendWelredorEvent(itemDto: ItemDTO): Completable {
        return Completable.fromAction {
            val welredor = KoinJavaComponent.get<Welredor>(Welredor::class.java)
            val cal = Calendar.getInstance()
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching these
            // branches.
            val dayOfWeekString = when (cal.get(Calendar.DAY_OF_WEEK)) {
                1 -> "Sunday"
                2 -> "Monday"
                3 -> "Tuesday"
                4 -> "Wednesday"
                5 -> "Thursday"
                6 -> "Friday"
                7 -> "Saturday"
                else -> "Time has stopped"
            }

            // The author key is added only when writerName has non-blank text; tags are always
            // sent.
            val articleEventProperties = if(itemDto.writerName.isNullOrBlank()){
                EventProperties.from(
                    "editortags" to itemDto.tags,
                )
            }else{
                EventProperties.from(
                    "editortags" to itemDto.tags,
                    "author" to itemDto.writerName
                )
            }

            val clientEventProperties = EventProperties.from(
                "title" to "PageView",
                "domain" to "www.news-site.example",
                "referrer" to "https://www.news-site.example/",
                "title" to itemDto.title
            )
            // The description is the first non-null of content, subtitle and redLine, so an empty
            // content string is still sent as it is; sendDmp also skips empty strings. The page
            // URL is parsed from the item's link.
            welredor.trackPage(
                properties = EventProperties.from(
                    "article" to articleEventProperties,
                    "client" to clientEventProperties,
                    "dayofweek" to dayOfWeekString,
                    "category" to itemDto.categoryName,
                    "description" to (itemDto.content ?: itemDto.subtitle ?: itemDto.redLine),
                    "publisher" to "NewsSite",
                    "isp_info" to EventProperties.ISP_INFO,
                    "geo_info" to EventProperties.GEO_INFO,
                    "ip_hash" to EventProperties.IP_ADDRESS_HASH
                ),
                title = itemDto.title,
                url = Uri.parse(itemDto.linkDTO.url),
                referrer = Uri.parse("https://www.news-site.example/")
            )
        }
    }

    /**
     * Same deferred pattern, using the DataManagerProvider from Koin. The description skips both
     * null and empty values in order. For example, content "" with subtitle "x" gives "x", and all
     * three empty gives null.
     */
    override fun sendDmp(itemDto: ItemDTO): Completable {
        return Completable.fromAction {
            val dmpManager  = KoinJavaComponent.get<DataManagerProvider>(DataManagerProvider::class.java)
            val eventRequestProperties = EventRequestProperties().apply {
                url = itemDto.linkDTO.url
                title = itemDto.title
                domain = "news-site.example"
                author = itemDto.writerName
                description = itemDto.content?.takeIf { it.isNotEmpty() }
                    ?: itemDto.subtitle?.takeIf { it.isNotEmpty() }
                            ?: itemDto.redLine?.takeIf { it.isNotEmpty() }
                tags = itemDto.tags
                category = itemDto.categoryName
            }
            dmpManager.sendEventRequest(eventRequestProperties)
        }
    }
    /**
     * The time is stored only when the response has data. A response without data still completes
     * and leaves the previous serverTime in prefs. Request errors are logged and passed on.
     */
    override fun fetchServerTime(): Completable {
        return  retrofitCore.apiService.fetchServerTime("https://api.news-site.example/misc/date").doOnError {
            Log.e("TIME:: ", it.message.toString())
        }.doOnSuccess {
            if(it.data != null){
                val serverTimeDTO = mapServerTimeResponseToServerTimeDTO(it.data!!)
                prefsHelper.serverTime = serverTimeDTO
            }
        }
            .flatMapCompletable {
                Completable.complete()
            }
    }

    /**
     * Returns the last value fetchServerTime stored, or whatever prefs hold before the first
     * fetch.
     */
    override fun getServerTime():ServerTimeDTO? = prefsHelper.serverTime


    /**
     * Holds the five zipped results used by fetchVerticalFeed and fetchCategoryFeed. The
     * constructor takes saved ids before viewed ids, the reverse of the zip order, so the zip
     * lambdas pass them swapped on purpose.
     */
    data class FeedDtoParams(
        val verticalDTO: VerticalDTO,
        val topics: List<NotificationTopicDTO>,
        val remoteFetchFeedResponse: RemoteFetchFeedResponse,
        val saveItemsIds: List<String>,
        val viewedItems: List<String>,
    )

    data class WelredorParams(
        val itemTags: List<String>,
        val verticalDTO: VerticalDTO?
    )
}
