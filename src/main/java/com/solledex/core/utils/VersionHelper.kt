package com.solledex.core.utils

/**
 * A dotted version such as "7.6.2", compared part by part as numbers; missing parts count as 0, so
 * "7.6" equals "7.6.0". A part that is not a number throws NumberFormatException on construction.
 * compareTo gives -1, 0 or 1.
 */
class VersionHelper(val version: String) : Comparable<VersionHelper> {

    private val parts: List<Int> = version.trim().split('.').map { it.trim().toInt() }

    override fun compareTo(other: VersionHelper): Int {
        val size = maxOf(parts.size, other.parts.size)
        for (i in 0 until size) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    fun isHigherThan(other: VersionHelper) = compareTo(other) > 0

    fun isLowerThan(other: VersionHelper) = compareTo(other) < 0

    override fun equals(other: Any?) = other is VersionHelper && compareTo(other) == 0

    override fun hashCode() = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString() = version
}
