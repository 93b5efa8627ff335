/*
 * Pairs a list of news items with a required see-all link.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.item.ItemDTO
import com.solledex.data.entities.navigation.LinkDTO

data class FeedNewsFlashesDTO( val items: List<ItemDTO>, val seeAllLinkDTO: LinkDTO)
