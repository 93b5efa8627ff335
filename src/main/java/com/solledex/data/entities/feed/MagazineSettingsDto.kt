/*
 * Configures a magazine block with a nullable display option, logo URL, optional title and its
 * items.
 */
package com.solledex.data.entities.feed

data class MagazineSettingsDto(
    val option: MagazineOption?,
    val logoUrl: String,
    val title: String?,
    val items: List<MagazineItemDto>
) {
    enum class MagazineOption(name: String) {
        DEFAULT("default"),
        SMALL("small"),
        BIG("big")
    }
}
