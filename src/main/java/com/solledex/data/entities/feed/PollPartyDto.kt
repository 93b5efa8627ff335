/*
 * Describes one poll party, pairing editors with Int mandate counts and a percentage; every field
 * defaults to null.
 */
package com.solledex.data.entities.feed

data class PollPartyDto(
    val id: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val mandatesCount: List<Pair<PollEditorDto, Int>>? = null,
    val percentage: Float? = null
) {

}
