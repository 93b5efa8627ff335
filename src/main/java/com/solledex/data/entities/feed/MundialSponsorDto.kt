/*
 * A plain class with five fields that default to null, so equality compares references.
 */
package com.solledex.data.entities.feed

class MundialSponsorDto(
    val image: String? = null,
    val link: String? = null,
    val verticalId: String? = null,
    val verticalName: String? = null,
    val gaEventLabel: String? = null
)
