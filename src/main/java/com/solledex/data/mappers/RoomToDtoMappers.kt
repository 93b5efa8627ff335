package com.solledex.data.mappers

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.sources.db_room.entities.RoomItem
import com.solledex.data.sources.db_room.entities.RoomLink
import com.solledex.data.sources.db_room.entities.RoomMedia
import com.solledex.data.sources.db_room.entities.RoomNavigationItem
import com.solledex.data.sources.db_room.entities.RoomNotificationTopic
import com.solledex.data.sources.db_room.entities.RoomVertical
import com.solledex.data.sources.db_room.entities.RoomViewedItem

/**
 * viewed and saved come back false; the repository sets them from the viewed and saved tables.
 * An item's media are images only, as mapItemDtoToRoomItem stores them.
 */
fun mapRoomItemToItemDto(roomItem: RoomItem): ItemDTO =
    ItemDTO(
        id = roomItem.id,
        // A stored item link's item is the item itself: RoomLink keeps no item id.
        linkDTO = mapRoomLinkToLinkDto(roomItem.link).let {
            if (it.linkType == LinkDTO.LinkTypes.ITEM) it.copy(itemId = roomItem.id) else it
        },
        uniqueTag = roomItem.uniqueTag,
        pathId = roomItem.pathId,
        images = roomItem.images?.mapNotNull { mapRoomMediaToMediaDto(it) as? MediaDTO.Image },
        title = roomItem.title,
        content = roomItem.content,
        verticalId = roomItem.verticalId,
        verticalColor = roomItem.verticalColor,
        verticalName = roomItem.verticalName,
        verticalEName = roomItem.verticalEName,
        categoryId = roomItem.categoryId,
        categoryName = roomItem.categoryName,
        pathName = roomItem.pathName,
        exclusive = roomItem.exclusive,
        writerName = roomItem.writerName,
        marketingContent = roomItem.marketingContent,
        marketingContentText = roomItem.marketingContentText,
        type = roomItem.type,
        subtitle = roomItem.subtitle,
        page = roomItem.page,
        analyticsPosition = roomItem.analyticsPosition,
        redLine = roomItem.redLine,
        rightIcon = roomItem.rightIcon?.let { mapRoomMediaToMediaDto(it) as? MediaDTO.Image },
        leftIcon = roomItem.leftIcon?.let { mapRoomMediaToMediaDto(it) as? MediaDTO.Image },
        unixPublicationDate = roomItem.unixPublicationDate,
        tags = roomItem.tags,
        backgroundColor = roomItem.backgroundColor
    )

fun mapRoomNavigationItemToNavigationItemDTO(roomNavigationItem: RoomNavigationItem): NavigationItemDTO =
    NavigationItemDTO(
        linkDTO = mapRoomLinkToLinkDto(roomNavigationItem.link),
        title = roomNavigationItem.title,
        color = roomNavigationItem.color,
        iconLight = roomNavigationItem.icon?.let { MediaDTO.Image(it) },
        iconDark = roomNavigationItem.iconDark?.let { MediaDTO.Image(it) },
        verticalEName = roomNavigationItem.eName,
        isExclusive = roomNavigationItem.exclusive,
        domain = roomNavigationItem.domain
    )

fun mapRoomNotificationTopicToNotificationTopicDto(roomNotificationTopic: RoomNotificationTopic): NotificationTopicDTO =
    NotificationTopicDTO(
        topicId = roomNotificationTopic.id,
        title = roomNotificationTopic.title,
        isSubscribed = roomNotificationTopic.isSubscribed
    )

fun mapRoomVerticalToVerticalDto(
    roomVertical: RoomVertical,
    isMainVertical: (verticalId: String) -> Boolean
): VerticalDTO =
    VerticalDTO(
        id = roomVertical.id,
        isMainVertical = isMainVertical(roomVertical.id),
        eName = roomVertical.eName,
        title = roomVertical.title,
        color = roomVertical.color,
        domain = roomVertical.domain,
        exclusive = roomVertical.exclusive
    )

fun mapRoomViewedItemToString(roomViewedItem: RoomViewedItem): String = roomViewedItem.itemId

/**
 * An unknown stored code reads back as NONE.
 */
fun mapRoomLinkToLinkDto(roomLink: RoomLink): LinkDTO =
    LinkDTO(
        linkType = when (roomLink.linkType) {
            1 -> LinkDTO.LinkTypes.VERTICAL
            2 -> LinkDTO.LinkTypes.EXTERNAL_URL
            3 -> LinkDTO.LinkTypes.CATEGORY
            4 -> LinkDTO.LinkTypes.SCHEME
            5 -> LinkDTO.LinkTypes.INTERNAL_URL
            6 -> LinkDTO.LinkTypes.ITEM
            else -> LinkDTO.LinkTypes.NONE
        },
        verticalId = roomLink.verticalId,
        categoryId = roomLink.categoryId,
        url = roomLink.url,
        scheme = roomLink.scheme
    )

/**
 * Null for an unknown media type.
 */
fun mapRoomMediaToMediaDto(roomMedia: RoomMedia): MediaDTO? =
    when (roomMedia.mediaType) {
        RoomMedia.MediaType.IMAGE.type -> MediaDTO.Image(url = roomMedia.url, credit = roomMedia.credit)
        RoomMedia.MediaType.VIDEO.type -> MediaDTO.Video(url = roomMedia.url, credit = roomMedia.credit)
        else -> null
    }
