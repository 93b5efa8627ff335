package com.solledex.presentation.feed.fragment

import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.feed.DataFeedType
import com.solledex.data.entities.vertical.VerticalDTO

/**
 * Getter-style reads of the feed types' vertical and category, as the feed's view model calls
 * them.
 */
fun PresentationFeedType.getVerticalDTO(): VerticalDTO = verticalDTO

fun PresentationFeedType.Category.getCategoryDTO(): CategoryDTO = categoryDTO

fun DataFeedType.Vertical.getVerticalDTO(): VerticalDTO = verticalDTO
