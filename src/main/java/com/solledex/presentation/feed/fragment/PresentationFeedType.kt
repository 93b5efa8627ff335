/*
 * Names the feed to show, either a whole vertical or one category inside it; both cases carry the
 * vertical, and the sealed type is Serializable.
 */
package com.solledex.presentation.feed.fragment

import com.solledex.data.entities.category.CategoryDTO
import com.solledex.data.entities.vertical.VerticalDTO
import java.io.Serializable

sealed class PresentationFeedType(val verticalDTO: VerticalDTO) : Serializable {

    class Vertical(verticalDTO: VerticalDTO) : PresentationFeedType(verticalDTO)

    class Category(verticalDTO: VerticalDTO, val categoryDTO: CategoryDTO) :
        PresentationFeedType(verticalDTO)
}
