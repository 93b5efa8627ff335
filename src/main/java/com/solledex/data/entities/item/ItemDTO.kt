/*
 * A serializable data holder for one content item: its id and link, grouping under vertical,
 * category and path, text, images and icons, and display flags. Most fields are read-only and
 * nullable, while uniqueTag, viewed, saved and markAsPaidContent are var and can change after
 * construction.
 */
package com.solledex.data.entities.item

import com.solledex.data.entities.media.MediaDTO
import com.solledex.data.entities.navigation.LinkDTO
import java.io.Serializable

/**
 * uniqueTag defaults to System.nanoTime() when each instance is built, so two items with identical
 * data are usually not equal, while copy() keeps the existing tag. Java serialization also needs
 * LinkDTO and MediaDTO.Image to be Serializable.
 */
data class ItemDTO(
    val id: String,
    val linkDTO: LinkDTO,
    var uniqueTag: Long = System.nanoTime(),
    var viewed: Boolean = false,
    var saved: Boolean = false,
    val pathId: String? = null,
    val images: List<MediaDTO.Image>? = emptyList(),
    val title: String? = null,
    val content: String? = null,
    val verticalId: String? = null,
    val verticalColor: String? = null,
    val verticalName: String? = null,
    val verticalEName: String? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val pathName: String? = null,
    val exclusive: String? = null,
    val writerName: String? = null,
    val marketingContent: Boolean? = null,
    val marketingContentText: String? = null,
    val type: Int? = null,
    val subtitle: String? = null,
    val page: String? = null,
    val analyticsPosition: String? = null,
    val redLine: String? = null,
    val rightIcon: MediaDTO.Image? = null,
    val leftIcon: MediaDTO.Image? = null,
    val unixPublicationDate: Long? = null,
    val tags: List<String>? = null,
    val backgroundColor: String? = null,
    var markAsPaidContent: Boolean? = false,
    val designVariant: Int? = null,
    val isGlassType: Boolean = false,
) : Serializable
