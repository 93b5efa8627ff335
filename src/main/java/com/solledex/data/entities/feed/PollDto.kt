/*
 * Describes one poll: pollType is required, while title, parties, editors and redirect link all
 * default to null.
 */
package com.solledex.data.entities.feed

data class PollDto(
    val id: String? = null,
    val pollType: PollType,
    val title: String? = null,
    val parties: List<PollPartyDto>? = null,
    val pollEditors: List<PollEditorDto>? = null,
    val subtitle: String? = null,
    val redirectUrl: String? = null,
    val redirectText: String? = null
) {

}
