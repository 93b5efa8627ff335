package com.welredor.queryengine.state

/**
 * How the values of one query state combine: by sum, product, maximum or minimum.
 */
internal data class PrimitiveOperation(val op: Op) {
    enum class Op {
        ADD,
        MUL,
        MAX,
        MIN
    }
}
