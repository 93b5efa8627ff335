/*
 * Converts network response models into the data layer's DTOs, covering feed items, navigation
 * menus, verticals, categories, ads, bottom lines, elections and magazine settings, mail counters
 * and server time. Composite mappers hand nested parts to smaller ones. Feed items, navigation
 * items and both bottom-line mappers build their links through mapRemoteLinkToLinkDto, the
 * bottom-line structures share one media mapper, and the elections mapper builds its magazine,
 * header, video, survey, sponsor and app update parts with their own functions. The functions
 * share no state and can be called in any order. Absent remote values are handled field by field:
 * some become false, 0, empty strings or empty lists, some pass through as null, and a few mappers
 * drop the whole object.
 */
package com.solledex.data.mappers

import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.entities.bottom_line.BottomLineElementDTO
import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.feed.FeedBottomLineDTO
import com.solledex.data.entities.feed.MagazineItemDto
import com.solledex.data.entities.feed.MagazineSettingsDto
import com.solledex.data.entities.feed.MundialSponsorDto
import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.mail.MailCounterDTO
import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.entities.settings.AppIdDTO
import com.solledex.data.entities.settings.AppUpdateDTO
import com.solledex.data.entities.settings.ElectionsSettingsDTO
import com.solledex.data.entities.settings.HeaderSettingsDTO
import com.solledex.data.entities.settings.ServerTimeDTO
import com.solledex.data.entities.settings.SurveySettingsDTO
import com.solledex.data.entities.settings.VideoSettingsDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.sources.remote.entities.bottom_line.RemoteBottomLine
import com.solledex.data.sources.remote.entities.bottom_line.RemoteBottomLineElement
import com.solledex.data.sources.remote.entities.bottom_line.RemoteBottomLineMedia
import com.solledex.data.sources.remote.entities.common.RemoteLink
import com.solledex.data.sources.remote.entities.common.RemoteNavigationItem
import com.solledex.data.sources.remote.entities.feed.RemoteElectionsSettingsHeaderItem
import com.solledex.data.sources.remote.entities.feed.RemoteElectionsSettingsItem
import com.solledex.data.sources.remote.entities.feed.RemoteElectionsSettingsSurveyItem
import com.solledex.data.sources.remote.entities.feed.RemoteElectionsSettingsVideoItem
import com.solledex.data.sources.remote.entities.feed.RemoteFeedAd
import com.solledex.data.sources.remote.entities.feed.RemoteFeedBottomLineItem
import com.solledex.data.sources.remote.entities.feed.RemoteFeedItem
import com.solledex.data.sources.remote.entities.feed.RemoteMagazineItem
import com.solledex.data.sources.remote.entities.feed.RemoteMagazineSettingsItem
import com.solledex.data.sources.remote.entities.feed.RemoteMundialSettingsItem
import com.solledex.data.sources.remote.entities.responses.RemoteCategoryResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchAppIdsResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchMailCounterResponse
import com.solledex.data.sources.remote.entities.responses.RemoteFetchNavigationItemsResponse
import com.solledex.data.sources.remote.entities.responses.RemoteVerticalResponse
import com.solledex.data.sources.remote.entities.responses.ServerTimeResponse
import com.solledex.data.sources.remote.entities.settings.RemoteAppUpdateData
import com.solledex.wallacorenotifications.data.models.NotificationTopic

/**
 * Returns an empty list when the response has no data, and keeps the order of the remote entries
 * otherwise.
 */
fun mapRemoteAppIdResponseToAppIdDTOs(remoteFetchAppIdsResponse: RemoteFetchAppIdsResponse): List<AppIdDTO> {
    val result: MutableList<AppIdDTO> = mutableListOf()
    remoteFetchAppIdsResponse.data?.forEach { networkAppId ->
        val dto = AppIdDTO(
            id = networkAppId.id.toString(),
            title = networkAppId.title,
        )
        result.add(dto)
    }
    return result
}

/**
 * Only the media list is rewritten. String.replace swaps every occurrence of the first host for
 * the resizer host, so an image URL on another host passes through unchanged. The left and right
 * icon URLs are wrapped as they come.
 */
fun mapRemoteItemToItemDTO(remoteFeedItem: RemoteFeedItem,designVariant:Int?=null): ItemDTO {
    // Route all image urls through the image resizer host.
    val initialLinkURL = "https://img.cdn.example/"
    val newLinkURL = "https://image-resizer.example/"
    // designVariant falls back to 3 when the caller passes nothing. isGlassType becomes true for
    // any non-blank string, so null, "" and "  " all give false.
    return ItemDTO(
        id = remoteFeedItem.id.toString(),
        linkDTO = mapRemoteLinkToLinkDto(remoteFeedItem.verticalEName, remoteFeedItem.link),
        pathId = remoteFeedItem.pathId,
        images = remoteFeedItem.media?.map {  MediaDTO.Image(it.replace(initialLinkURL, newLinkURL))},
        title = remoteFeedItem.title,
        content = remoteFeedItem.content,
        verticalId = remoteFeedItem.verticalId,
        verticalColor = remoteFeedItem.verticalColor,
        verticalName = remoteFeedItem.verticalName,
        verticalEName = remoteFeedItem.verticalEName,
        categoryId = remoteFeedItem.categoryId,
        categoryName = remoteFeedItem.categoryName,
        pathName = remoteFeedItem.pathName,
        exclusive = remoteFeedItem.exclusive,
        writerName = remoteFeedItem.writerName,
        marketingContent = remoteFeedItem.marketingContent,
        marketingContentText = remoteFeedItem.marketingContentText,
        type = remoteFeedItem.type,
        subtitle = remoteFeedItem.subtitle,
        page = remoteFeedItem.page,
        analyticsPosition = remoteFeedItem.analyticsPosition,
        redLine = remoteFeedItem.redLine,
        rightIcon = remoteFeedItem.rightIcon?.let { MediaDTO.Image(it) },
        leftIcon = remoteFeedItem.leftIcon?.let { MediaDTO.Image(it) },
        unixPublicationDate = remoteFeedItem.unixPublicationDate,
        tags = remoteFeedItem.tags,
        backgroundColor = remoteFeedItem.backgroundColor,
        designVariant = designVariant ?: 3,
        isGlassType = remoteFeedItem.isGlassType.isNullOrBlank().not()

    )
}

/**
 * The status string is matched against the enum constant names without regard to case. For
 * example, "special", "Special" and "SPECIAL" all select SPECIAL. A null or unknown status also
 * falls back to SPECIAL. Kotlin's lowercase() uses the invariant locale, so the match does not
 * depend on the device language.
 */
fun mapRemoteElectionsSettingsToElectionsSettingsDTO(remoteElectionsSettingsItem: RemoteElectionsSettingsItem): ElectionsSettingsDTO {
    val option: ElectionsSettingsDTO.HomePageOption = ElectionsSettingsDTO.HomePageOption.values()
        .find { it.name.lowercase() == remoteElectionsSettingsItem.homePageStatus?.lowercase() }
        ?: ElectionsSettingsDTO.HomePageOption.SPECIAL

    // Each feature flag that is absent from the response counts as disabled rather than staying
    // null.
    val isSurveyEnabled: Boolean = remoteElectionsSettingsItem.surveyStatus ?: false
    val isHeaderEnabled: Boolean = remoteElectionsSettingsItem.headerStatus ?: false
    val isVideoEnabled: Boolean = remoteElectionsSettingsItem.videoStatus ?: false
    val isMagazineEnabled: Boolean = remoteElectionsSettingsItem.magazineStatus ?: false
    // The bare null fills the constructor parameter declared right after surveySettings; Kotlin accepts
    // a positional argument among named ones only while it stays in its own position.
    return ElectionsSettingsDTO(
        homePageOption = option,
        isSurveyEnabled = isSurveyEnabled,
        isVideoEnabled = isVideoEnabled,
        isHeaderEnabled = isHeaderEnabled,
        isMagazineEnabled = isMagazineEnabled,
        magazineDto = remoteElectionsSettingsItem.magazine?.let { mapRemoteMagazineSettingsItemToMagazineSettingsDto(it) },
        headerDTO = remoteElectionsSettingsItem.header?.let { mapRemoteElectionsHeaderToHeaderSettingDTO(it) },
        videoDTO = remoteElectionsSettingsItem.video?.let { mapRemoteVideoSettingsToVideoSettingsDTO(it) },
        surveySettings = remoteElectionsSettingsItem.survey?.let { mapRemoteVideoSettingsToSurveySettingsDTO(it) },
        null,
        mundialItems = remoteElectionsSettingsItem.mundial?.map { mapRemoteMundialResponseToMundialDto(it) },
        appUpdateDTO = remoteElectionsSettingsItem.remoteAppUpdateData?.let { mapRemoteAppUpdateToAppUpdateDto(it) }
    )
}

/**
 * A missing popup flag means no popup, and a missing showTimes count becomes 0.
 */
fun mapRemoteAppUpdateToAppUpdateDto(item: RemoteAppUpdateData): AppUpdateDTO {
    return AppUpdateDTO(
        isShouldShowPopup = item.isShouldShowPopup ?: false,
        showTimes = item.showTimes ?: 0
    )
}

/**
 * The option string is matched against the enum names in the same case-insensitive way as the
 * elections home page option, falling back to DEFAULT. A missing logo becomes an empty string and
 * missing items become an empty list, while title may stay null.
 */
fun mapRemoteMagazineSettingsItemToMagazineSettingsDto(item: RemoteMagazineSettingsItem): MagazineSettingsDto {
    val option: MagazineSettingsDto.MagazineOption = MagazineSettingsDto.MagazineOption.values()
        .find { it.name.lowercase() == item.option?.lowercase() }
        ?: MagazineSettingsDto.MagazineOption.DEFAULT

    return MagazineSettingsDto(
        option = option,
        logoUrl = item.logoUrl.orEmpty(),
        items = item.items?.map { mapRemoteMagazineItemToMagazineItemDto(it) }.orEmpty(),
        title = item.title
    )
}

/**
 * Copies each field one to one with no defaults, so remote nulls reach the DTO unchanged.
 */
fun mapRemoteMagazineItemToMagazineItemDto(item: RemoteMagazineItem): MagazineItemDto {
    return MagazineItemDto(
        title = item.title,
        subTitle = item.subTitle,
        preTitle = item.preTitle,
        writer = item.writer,
        canonicalUrl = item.canonicalUrl,
        mediaUrl = item.mediaUrl
    )
}

/**
 * Despite its name, this takes the survey item and builds SurveySettingsDTO field by field,
 * without defaults.
 */
fun mapRemoteVideoSettingsToSurveySettingsDTO(item: RemoteElectionsSettingsSurveyItem): SurveySettingsDTO {
    return SurveySettingsDTO(
        id = item.id,
        option = item.option,
        surveyId = item.surveyId,
        url = item.url,
        linkContent = item.linkContent
    )
}

/**
 * Copies every video setting as it is, so absent remote values stay null in the DTO.
 */
fun mapRemoteVideoSettingsToVideoSettingsDTO(item: RemoteElectionsSettingsVideoItem): VideoSettingsDTO {
    return VideoSettingsDTO(
        id = item.id,
        mobileStatus = item.mobileStatus,
        mobilePosition = item.mobilePosition,
        autoPlay = item.autoPlay,
        advertising = item.advertising,
        source = item.source,
        sourceLink = item.sourceLink
    )
}
/**
 * Replaces each absent header value with a neutral default: false for counterStatus, an empty
 * string for text fields, and 0 for startDate. id is passed through as it is.
 */
private fun mapRemoteElectionsHeaderToHeaderSettingDTO(item: RemoteElectionsSettingsHeaderItem): HeaderSettingsDTO {
    return HeaderSettingsDTO(
        id = item.id,
        counterStatus = item.counterStatus ?: false,
        counterHeader = item.counterHeader ?: "",
        startDate = item.startDate ?: 0,
        mediaUrl = item.mediaUrl ?: "",
        counterColor = item.counterColor ?: "",
    )
}

/**
 * eName serves twice, as the vertical name given to the link mapper and as verticalEName. Only
 * title receives a default, an empty string.
 */
fun mapRemoteNavigationItemToNavigationItemDTOs(remoteNavigationItem: RemoteNavigationItem): NavigationItemDTO {
    return NavigationItemDTO(
        linkDTO = mapRemoteLinkToLinkDto(remoteNavigationItem.eName, remoteNavigationItem.link),
        title = remoteNavigationItem.title ?: "",
        color = remoteNavigationItem.color,
        iconLight = remoteNavigationItem.iconLight?.let { MediaDTO.Image(it) },
        iconDark = remoteNavigationItem.iconDark?.let { MediaDTO.Image(it) },
        verticalEName = remoteNavigationItem.eName,
        isExclusive = remoteNavigationItem.exclusive,
        domain = remoteNavigationItem.domain
    )
}

/**
 * Renames the notification library's topic fields (topicID, topicName, subscribed) to the DTO's
 * names without changing their values.
 */
fun mapRemoteNotificationTopicToNotificationTopicDTO(notificationTopic: NotificationTopic): NotificationTopicDTO {
    return NotificationTopicDTO(
        topicId = notificationTopic.topicID,
        title = notificationTopic.topicName,
        isSubscribed = notificationTopic.subscribed
    )
}

/**
 * A missing data block or a missing item list yields an empty list. Otherwise each navigation item
 * becomes one DTO, in its original order.
 */
fun mapRemoteMenuResponseToNavigationItemDtos(
    remoteFetchNavigationItemsResponse: RemoteFetchNavigationItemsResponse,
):
        List<NavigationItemDTO> {
    val resultList: MutableList<NavigationItemDTO> = mutableListOf()
    remoteFetchNavigationItemsResponse.data?.navigationItems?.forEach { item ->
        val dto = mapRemoteNavigationItemToNavigationItemDTOs(item)
        resultList.add(dto)
    }
    return resultList
}
/**
 * Only items whose link carries a verticalId produce a vertical, so entries without a link or
 * without a vertical id are dropped silently. The isMainVertical predicate is called once for each
 * kept item, with that item's vertical id.
 */
fun mapRemoteMenuResponseToVerticalDtos(
    entity: RemoteFetchNavigationItemsResponse,
    isMainVertical: (String) -> Boolean,
):
        List<VerticalDTO> {
    val resultList: MutableList<VerticalDTO> = mutableListOf()
    entity.data?.navigationItems?.forEach { item ->
        item.link?.verticalId?.let { verticalId ->
            val dto = VerticalDTO(
                id = verticalId,
                isMainVertical = isMainVertical(verticalId),
                eName = item.eName,
                title = item.title,
                color = item.color,
                domain = item.domain,
                exclusive = item.exclusive,
            )
            resultList.add(dto)
        }
    }
    return resultList
}

fun mapRemoteMailCounterResponseToMailCounterDto(
    entity: RemoteFetchMailCounterResponse,
): MailCounterDTO {
    // If the count conversion throws, the exception is swallowed and count becomes null, so the
    // user name is still returned.
    return MailCounterDTO(
        count = try {
            entity.count?.toInt()
        } catch (e: Exception) {
            null
        },
        userName = entity.userName,
    )
}

/**
 * Builds no ad itself: the caller's getAdDTO factory receives the ad unit id and the collected
 * targeting parameters and decides the result, which may be null.
 */
fun mapRemoteFeedAdItemToFeedAdDto(
    remoteFeedAd: RemoteFeedAd,
    getAdDTO: (
        adUnitId: String,
        extraParams: HashMap<String, String>,
    ) -> DfpAdDTO?,
): DfpAdDTO? {

    // The remote type field serves as the ad unit id, and without it the whole ad is skipped.
    val adUnitId = remoteFeedAd.type ?: return null
    // Key/value pairs missing either side are skipped. For a repeated key, the later pair
    // overwrites the earlier one, because HashMap.put replaces the existing value.
    val extraParamsHashMap = HashMap<String, String>().apply {
        remoteFeedAd.extraParams?.forEach {
            val key = it.k ?: return@forEach
            val value = it.v ?: return@forEach
            put(key, value)
        }
    }
    return getAdDTO(adUnitId, extraParamsHashMap)
}

/**
 * id, title and media are required: the elvis returns inside the argument list leave the function
 * with null before the DTO is built. Arguments run in order, so a missing id stops the mapping
 * before the media is even mapped.
 */
fun mapRemoteFeedBottomLineItemToFeedBottomLineDto(entity: RemoteFeedBottomLineItem): FeedBottomLineDTO? {
    return FeedBottomLineDTO(
        id = entity.id ?: return null,
        title = entity.title ?: return null,
        subtitle = entity.subtitle,
        color = entity.color,
        canonical = entity.canonical,
        mediaDTO = mapRemoteBottomLineMediaToMediaDto(entity.media) ?: return null,
        linkDTO = mapRemoteLinkToLinkDto("bottom_line", entity.link)
    )
}

/**
 * The more list is mapped by calling this function recursively, so nested bottom lines of any
 * depth are converted. Elements and more are mapped without a null check.
 */
fun mapRemoteBottomLineToBottomLineDto(entity: RemoteBottomLine): BottomLineDTO =
    BottomLineDTO(
        id = entity.id.toString(),
        title = entity.title,
        subtitle = entity.subtitle,
        color = entity.color,
        canonical = entity.canonical,
        exclusive = entity.exclusive,
        itemId = entity.itemId,
        verticalId = entity.verticalId,
        verticalName = entity.verticalName,
        linkDTO = mapRemoteLinkToLinkDto("bottom_line", entity.link),
        mediaDTO = mapRemoteBottomLineMediaToMediaDto(entity.media),
        elementDTOs = entity.elements.map { mapRemoteBottomLineElementToBottomLineElementDto(it) },
        moreDTOs = entity.more.map { mapRemoteBottomLineToBottomLineDto(it) },
    )

/**
 * Returns null for a null entity or a missing URL. Otherwise type 1 produces an image and type 2 a
 * video, both carrying the credit, and any other type yields null.
 */
fun mapRemoteBottomLineMediaToMediaDto(entity: RemoteBottomLineMedia?): MediaDTO? {
    if (entity == null) return null
    val mediaURL = entity.url ?: return null
    return when (entity.type) {
        1 -> MediaDTO.Image(url = mediaURL, credit = entity.credit)
        2 -> MediaDTO.Video(url = mediaURL, credit = entity.credit)
        else -> null
    }
}

/**
 * Missing question or answer text becomes an empty string. The media may still be null when the
 * mapper rejects it.
 */
fun mapRemoteBottomLineElementToBottomLineElementDto(entity: RemoteBottomLineElement): BottomLineElementDTO =
    BottomLineElementDTO(
        question = entity.question ?: "",
        answer = entity.answer ?: "",
        media = mapRemoteBottomLineMediaToMediaDto(entity.media)
    )

/**
 * A null link or an unrecognised type code yields LinkDTO.LinkTypes.NONE, with every id and URL
 * field null. For example, a link with type 6 becomes ITEM and carries its itemId.
 */
fun mapRemoteLinkToLinkDto(verticalEName: String?, entity: RemoteLink?): LinkDTO {
    val linkType = when (entity?.type) {
        1 -> LinkDTO.LinkTypes.VERTICAL
        6 -> LinkDTO.LinkTypes.ITEM
        3 -> LinkDTO.LinkTypes.CATEGORY
        2 -> LinkDTO.LinkTypes.EXTERNAL_URL
        4 -> LinkDTO.LinkTypes.SCHEME
        5 -> LinkDTO.LinkTypes.INTERNAL_URL
        else -> LinkDTO.LinkTypes.NONE
    }
    return LinkDTO(
        linkType = linkType,
        verticalId = entity?.verticalId,
        categoryId = entity?.categoryId,
        url = entity?.url,
        scheme = entity?.url,
        itemId = entity?.itemId,
    )
}

/**
 * Returns a category only when both categoryId and verticalId are present. A missing data block,
 * or either id missing, gives null. title, exclusive and englishName are passed by position in
 * constructor order.
 */
fun mapRemoteCategoryResponseToCategoryDto(entity: RemoteCategoryResponse): CategoryDTO? {
    val remoteCategory = entity.data ?: return null
    val categoryId = remoteCategory.categoryId
    val verticalId = remoteCategory.verticalId
    return if (categoryId == null || verticalId == null) {
        null
    } else CategoryDTO(
        categoryId,
        verticalId,
        remoteCategory.title,
        remoteCategory.exclusive,
        remoteCategory.englishName,
    )
}

/**
 * The vertical id comes from the caller rather than from the response, and isMainVertical is
 * called once. The result is null only when the response has no data.
 */
fun mapRemoteMundialResponseToMundialDto(
    entity: RemoteVerticalResponse,
    verticalId: String,
    isMainVertical: () -> Boolean,
): VerticalDTO? {
    val remoteVertical = entity.data ?: return null
    return VerticalDTO(
        id = verticalId,
        isMainVertical = isMainVertical(),
        eName = remoteVertical.eName,
        title = remoteVertical.title,
        color = remoteVertical.color,
        domain = remoteVertical.domain,
        exclusive = remoteVertical.exclusive
    )
}

/**
 * This overload maps one sponsor entry, copying link, image, vertical and analytics label fields
 * without defaults. The elections mapper uses it for each element of its mundial list.
 */
fun mapRemoteMundialResponseToMundialDto(entity: RemoteMundialSettingsItem): MundialSponsorDto {
    return MundialSponsorDto(
        link = entity.link,
        image = entity.image,
        verticalId = entity.verticalId,
        verticalName = entity.verticalName,
        gaEventLabel = entity.gaEventLabel
    )
}

/**
 * hebrewDate joins day name, month and year with spaces, the month prefixed by the letter ב; a null
 * part is rendered as the text "null".
 */
fun mapServerTimeResponseToServerTimeDTO(serverTime: ServerTimeResponse): ServerTimeDTO {
    // engDate passes through unchanged. Only hebrewDate is assembled by the string template.
    return ServerTimeDTO(
        engDate = serverTime.engDate,
        hebrewDate = "${serverTime.hebDayName} ב${serverTime.hebMonthName} ${serverTime.hebYearName}"
    )
}
