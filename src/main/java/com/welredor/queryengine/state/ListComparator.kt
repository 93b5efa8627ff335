package com.welredor.queryengine.state

/**
 * Orders lists element by element with the given comparator; when one list is a prefix of the
 * other, the shorter one comes first.
 */
internal fun <A> listComparator(comparator: Comparator<A>): Comparator<List<A>> =
    Comparator { a, b ->
        val size = minOf(a.size, b.size)
        for (i in 0 until size) {
            val result = comparator.compare(a[i], b[i])
            if (result != 0) return@Comparator result
        }
        a.size.compareTo(b.size)
    }
