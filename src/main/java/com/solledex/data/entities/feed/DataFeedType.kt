/*
 * Selects either a vertical alone or a category inside a vertical, named by categoryId.
 */
package com.solledex.data.entities.feed

import com.solledex.data.entities.vertical.VerticalDTO

sealed class DataFeedType {
    class Vertical(val verticalDTO: VerticalDTO) : DataFeedType()
    class Category(
        val verticalDTO: VerticalDTO,
        val categoryId: String
    ) : DataFeedType()
}
