package com.solledex.utils.mappers

/**
 * Maps an entity of one layer to the matching entity of the next.
 */
interface Mapper<FROM, TO> {
    fun mapFrom(entity: FROM, isMainFeed: Boolean? = null): TO
}
