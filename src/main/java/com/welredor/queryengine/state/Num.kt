package com.welredor.queryengine.state

/**
 * A number held by a query state. Integral values and fractions share one representation, so
 * sums and products of counts stay exact up to 2^53.
 */
internal data class Num(val value: Double) : Comparable<Num> {

    constructor(value: Long) : this(value.toDouble())

    operator fun plus(other: Num): Num = Num(value + other.value)

    operator fun times(other: Num): Num = Num(value * other.value)

    override fun compareTo(other: Num): Int = value.compareTo(other.value)

    override fun toString(): String =
        if (value == Math.floor(value) && !value.isInfinite()) value.toLong().toString() else value.toString()
}
