/*
 * Holds a nullable editor id, image and background color; as a plain class, equality is by
 * reference.
 */
package com.solledex.data.entities.feed

class PollEditorDto(
    val id: String? = null,
    val image: Int? = null,
    val pollRecordBackgroundColor: Int? = null
) {
}
