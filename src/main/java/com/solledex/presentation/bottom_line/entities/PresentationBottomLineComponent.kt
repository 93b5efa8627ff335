package com.solledex.presentation.bottom_line.entities

import com.solledex.data.entities.bottom_line.BottomLineDTO
import com.solledex.data.entities.media.MediaDTO

/**
 * One page of a bottom line: the title page, an element (question and answer, index from 1) or
 * the closing page.
 */
sealed class PresentationBottomLineComponent {

    data class First(
        val title: String,
        val text: String,
        val color: String,
        val credits: String
    ) : PresentationBottomLineComponent()

    data class Element(
        val index: Int,
        val question: String,
        val answer: String,
        val color: String,
        val media: MediaDTO?
    ) : PresentationBottomLineComponent()

    data class Last(val bottomLineDTO: BottomLineDTO) : PresentationBottomLineComponent()
}
