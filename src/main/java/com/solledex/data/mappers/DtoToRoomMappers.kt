package com.solledex.data.mappers

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.sources.db_room.entities.RoomItem
import com.solledex.data.sources.db_room.entities.RoomLink
import com.solledex.data.sources.db_room.entities.RoomMedia
import com.solledex.data.sources.db_room.entities.RoomNavigationItem
import com.solledex.data.sources.db_room.entities.RoomNavigationItemType
import com.solledex.data.sources.db_room.entities.RoomVertical
import com.solledex.data.sources.db_room.entities.RoomViewedItem

/**
 * The viewed and saved flags, the paid-content mark, the design variant and the glass flag are not
 * stored; they are worked out again when the item is read back.
 */
fun mapItemDtoToRoomItem(itemDTO: ItemDTO, tableType: RoomItem.TableType): RoomItem =
    RoomItem(
        tableType = tableType.type,
        id = itemDTO.id,
        uniqueTag = itemDTO.uniqueTag,
        link = mapLinkDtoToRoomLink(itemDTO.linkDTO),
        pathId = itemDTO.pathId,
        images = itemDTO.images?.map { mapMediaDtoToRoomMedia(it) },
        title = itemDTO.title,
        content = itemDTO.content,
        verticalId = itemDTO.verticalId,
        verticalColor = itemDTO.verticalColor,
        verticalName = itemDTO.verticalName,
        verticalEName = itemDTO.verticalEName,
        categoryId = itemDTO.categoryId,
        categoryName = itemDTO.categoryName,
        pathName = itemDTO.pathName,
        exclusive = itemDTO.exclusive,
        writerName = itemDTO.writerName,
        marketingContent = itemDTO.marketingContent,
        marketingContentText = itemDTO.marketingContentText,
        type = itemDTO.type,
        subtitle = itemDTO.subtitle,
        page = itemDTO.page,
        analyticsPosition = itemDTO.analyticsPosition,
        redLine = itemDTO.redLine,
        rightIcon = itemDTO.rightIcon?.let { mapMediaDtoToRoomMedia(it) },
        leftIcon = itemDTO.leftIcon?.let { mapMediaDtoToRoomMedia(it) },
        unixPublicationDate = itemDTO.unixPublicationDate,
        tags = itemDTO.tags,
        backgroundColor = itemDTO.backgroundColor
    )

/**
 * latestClickTimestamp orders the recent menu items; menu items fetched from the network pass 0.
 */
fun mapNavigationItemDtoToRoomNavigationItem(
    navigationItemDTO: NavigationItemDTO,
    roomNavigationItemType: RoomNavigationItemType,
    latestClickTimestamp: Long
): RoomNavigationItem =
    RoomNavigationItem(
        type = roomNavigationItemType.type,
        latestClickTimestamp = latestClickTimestamp,
        title = navigationItemDTO.title,
        color = navigationItemDTO.color,
        link = mapLinkDtoToRoomLink(navigationItemDTO.linkDTO),
        icon = navigationItemDTO.iconLight?.url,
        iconDark = navigationItemDTO.iconDark?.url,
        eName = navigationItemDTO.verticalEName,
        domain = navigationItemDTO.domain,
        exclusive = navigationItemDTO.isExclusive
    )

/**
 * isMainVertical is not stored: it follows the settings of the time the vertical is read.
 */
fun mapVerticalDtoToRoomVertical(verticalDTO: VerticalDTO): RoomVertical =
    RoomVertical(
        id = verticalDTO.id,
        eName = verticalDTO.eName,
        title = verticalDTO.title,
        color = verticalDTO.color,
        domain = verticalDTO.domain,
        exclusive = verticalDTO.exclusive
    )

fun mapStringToRoomViewedItem(itemId: String): RoomViewedItem = RoomViewedItem(itemId = itemId)

/**
 * The link type is stored by the same codes the server uses, NONE as 0. RoomLink has no item id:
 * a stored item's id is its own.
 */
fun mapLinkDtoToRoomLink(linkDTO: LinkDTO): RoomLink =
    RoomLink(
        linkType = when (linkDTO.linkType) {
            LinkDTO.LinkTypes.VERTICAL -> 1
            LinkDTO.LinkTypes.EXTERNAL_URL -> 2
            LinkDTO.LinkTypes.CATEGORY -> 3
            LinkDTO.LinkTypes.SCHEME -> 4
            LinkDTO.LinkTypes.INTERNAL_URL -> 5
            LinkDTO.LinkTypes.ITEM -> 6
            LinkDTO.LinkTypes.NONE -> 0
        },
        verticalId = linkDTO.verticalId,
        categoryId = linkDTO.categoryId,
        url = linkDTO.url,
        scheme = linkDTO.scheme
    )

fun mapMediaDtoToRoomMedia(mediaDTO: MediaDTO): RoomMedia =
    RoomMedia(
        url = mediaDTO.url,
        credit = mediaDTO.credit,
        mediaType = when (mediaDTO) {
            is MediaDTO.Image -> RoomMedia.MediaType.IMAGE.type
            is MediaDTO.Video -> RoomMedia.MediaType.VIDEO.type
        }
    )
