/*
 * Wraps the single required item of a photo-of-the-day feed entry.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.item.ItemDTO

data class FeedPhotoOfTheDayDTO( val itemDTO: ItemDTO)
