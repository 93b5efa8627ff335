package com.solledex.data.sources.remote.entities.feed

/**
 * body holds one row per party; the sb* counts are the mandates each editor gives it.
 */
data class RemotePoll(
    val id: String? = null,
    val owner: String? = null,
    val title: String? = null,
    val body: List<RemotePollParty> = emptyList(),
) {
    data class RemotePollParty(
        val id: String? = null,
        val name: String? = null,
        val imageSrc: String? = null,
        val sbPartyId: String? = null,
        val sbIsActive: Int? = null,
        val sbMandats: Int? = null,
        val sbKan: Int? = null,
        val sbN12: Int? = null,
        val sbReshet: Int? = null,
        val sbWalla: Int? = null,
    )
}
