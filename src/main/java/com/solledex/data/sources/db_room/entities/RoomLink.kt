/*
 * Mutable link value: an integer link type plus optional vertical, category, URL and scheme
 * targets, all null by default.
 */
package com.solledex.data.sources.db_room.entities

data class RoomLink(
    var linkType : Int,
    var verticalId : String? = null,
    var categoryId : String? = null,
    var url : String? = null,
    var scheme : String? = null
)
