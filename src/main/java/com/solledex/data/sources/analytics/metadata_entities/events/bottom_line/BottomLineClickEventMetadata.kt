package com.solledex.data.sources.analytics.metadata_entities.events.bottom_line

import com.solledex.core.analytics.entities.BaseMetadataModel

/**
 * A click in the bottom line screens: the action names the click, the label the bottom line's
 * title, and the position the page it happened on.
 */
class BottomLineClickEventMetadata(type: BottomLineClickEventMetadataType) : BaseMetadataModel() {

    sealed class BottomLineClickEventMetadataType(
        val action: String,
        val bottomLineEventMetadata: BottomLineEventMetadata?,
        val pageNumber: Int?
    ) {
        sealed class General(
            action: String,
            bottomLineEventMetadata: BottomLineEventMetadata?,
            pageNumber: Int?
        ) : BottomLineClickEventMetadataType(action, bottomLineEventMetadata, pageNumber) {

            class Close(bottomLineEventMetadata: BottomLineEventMetadata?, pageNumber: Int?) :
                General("close", bottomLineEventMetadata, pageNumber)

            sealed class Share(
                action: String,
                bottomLineEventMetadata: BottomLineEventMetadata?,
                pageNumber: Int?
            ) : BottomLineClickEventMetadataType.General(action, bottomLineEventMetadata, pageNumber) {
                class Twitter(bottomLineEventMetadata: BottomLineEventMetadata?, pageNumber: Int?) :
                    Share("share_twitter", bottomLineEventMetadata, pageNumber)

                class Facebook(bottomLineEventMetadata: BottomLineEventMetadata?, pageNumber: Int?) :
                    Share("share_facebook", bottomLineEventMetadata, pageNumber)

                class Whatsapp(bottomLineEventMetadata: BottomLineEventMetadata?, pageNumber: Int?) :
                    Share("share_whatsapp", bottomLineEventMetadata, pageNumber)

                class General(bottomLineEventMetadata: BottomLineEventMetadata?, pageNumber: Int?) :
                    Share("share", bottomLineEventMetadata, pageNumber)
            }
        }

        /** Clicks on the last page of a bottom line. */
        sealed class Last(
            action: String,
            bottomLineEventMetadata: BottomLineEventMetadata
        ) : BottomLineClickEventMetadataType(
            action,
            bottomLineEventMetadata,
            bottomLineEventMetadata.elementsCount + 1
        ) {
            class FullStory(bottomLineEventMetadata: BottomLineEventMetadata) :
                Last("full_story", bottomLineEventMetadata)

            /** Moving on to another bottom line (more) offered on the last page. */
            class More(
                bottomLineEventMetadata: BottomLineEventMetadata,
                val moreBottomLineEventMetadata: BottomLineEventMetadata
            ) : Last("more", bottomLineEventMetadata)
        }
    }

    init {
        addCategory("bottom_line")
        addAction(type.action)
        type.bottomLineEventMetadata?.let { metadata ->
            add(KEY_BOTTOM_LINE_ID, metadata.bottomLineId)
            add(KEY_VERTICAL_NAME, metadata.verticalName)
            metadata.title?.let { addLabel(it) }
        }
        type.pageNumber?.let { addPosition(it.toString()) }
        if (type is BottomLineClickEventMetadataType.Last.More) {
            add(KEY_MORE_BOTTOM_LINE_ID, type.moreBottomLineEventMetadata.bottomLineId)
        }
    }

    companion object {
        const val KEY_BOTTOM_LINE_ID = "bottom_line_id"
        const val KEY_VERTICAL_NAME = "vertical_name"
        const val KEY_MORE_BOTTOM_LINE_ID = "more_bottom_line_id"
    }
}
