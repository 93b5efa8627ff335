package com.solledex.data.sources.analytics.metadata_entities.events.bottom_line

import com.solledex.data.entities.bottom_line.BottomLineDTO
import java.io.Serializable

/**
 * What the bottom line events report about a bottom line. Serializable, so it can travel in the
 * screens' arguments.
 */
class BottomLineEventMetadata(bottomLineDTO: BottomLineDTO) : Serializable {
    val bottomLineId: String = bottomLineDTO.id
    val title: String? = bottomLineDTO.title
    val verticalName: String? = bottomLineDTO.verticalName
    val elementsCount: Int = bottomLineDTO.elementDTOs.size

    override fun toString() =
        "BottomLineEventMetadata(bottomLineId=$bottomLineId, title=$title, verticalName=$verticalName, elementsCount=$elementsCount)"
}
