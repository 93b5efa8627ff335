/*
 * Defines three ways, Append, Join and Delta, to combine two tuples of ExtendedAlgebra values
 * under an add, multiply, max or min operation. ADD and MUL pair the tuples position by position
 * through ExtendedAlgebra.map2. Each strategy passes itself to map2 so that flatMap2 can apply
 * Delta's own rules for Null and Error. MAX and MIN instead pick one whole tuple by a list
 * comparator.
 */
package com.welredor.queryengine.state

internal sealed interface Combination {
    fun operation(
        op: PrimitiveOperation.Op,
        tupA: List<ExtendedAlgebra<Num>>,
        tupB: List<ExtendedAlgebra<Num>>,
    ): List<ExtendedAlgebra<Num>>

    // Combines two optional values; if only one is present, that one is returned
    fun <A> maybeTraverse(a: A?, b: A?, fn: (A, A) -> A): A? =
        if (b == null) {
            a
        } else {
            // For example, maybeTraverse(null, 5, +) gives 5 and maybeTraverse(2, 5, +) gives 7.
            if (a == null) b else fn(a, b)
        }

    /**
     * Append and Join run identical code. zip drops the extra entries of the longer tuple.
     */
    object Append : Combination {
        override fun operation(
            op: PrimitiveOperation.Op,
            tupA: List<ExtendedAlgebra<Num>>,
            tupB: List<ExtendedAlgebra<Num>>,
        ): List<ExtendedAlgebra<Num>> =
            when (op) {
                PrimitiveOperation.Op.ADD -> tupA.zip(tupB) { a, b -> ExtendedAlgebra.map2(this, a, b) { x, y -> x + y } }
                PrimitiveOperation.Op.MUL -> tupA.zip(tupB) { a, b -> ExtendedAlgebra.map2(this, a, b) { x, y -> x * y } }
                // The whole winning tuple is returned, not a per-position maximum or minimum.
                PrimitiveOperation.Op.MAX -> maxOf(tupA, tupB, listComparator(ExtendedAlgebra.comparator()))
                PrimitiveOperation.Op.MIN -> minOf(tupA, tupB, listComparator(ExtendedAlgebra.comparator()))
            }
    }

    object Join : Combination {
        override fun operation(
            op: PrimitiveOperation.Op,
            tupA: List<ExtendedAlgebra<Num>>,
            tupB: List<ExtendedAlgebra<Num>>,
        ): List<ExtendedAlgebra<Num>> =
            when (op) {
                PrimitiveOperation.Op.ADD -> tupA.zip(tupB) { a, b -> ExtendedAlgebra.map2(this, a, b) { x, y -> x + y } }
                PrimitiveOperation.Op.MUL -> tupA.zip(tupB) { a, b -> ExtendedAlgebra.map2(this, a, b) { x, y -> x * y } }
                PrimitiveOperation.Op.MAX -> maxOf(tupA, tupB, listComparator(ExtendedAlgebra.comparator()))
                PrimitiveOperation.Op.MIN -> minOf(tupA, tupB, listComparator(ExtendedAlgebra.comparator()))
            }
    }

    object Delta : Combination {
        /**
         * For ADD and MUL, a position keeps a only where a sorts above b. Value(7) against
         * Value(5) keeps 7. Value(3) against Value(5), or Null against anything, gives Null. An
         * Error in a outranks any Value in b.
         */
        override fun operation(op: PrimitiveOperation.Op, tupA: List<ExtendedAlgebra<Num>>, tupB: List<ExtendedAlgebra<Num>>): List<ExtendedAlgebra<Num>> =
            when (op) {
                // tupA survives only when it is strictly smaller. On a tie the result is all Null,
                // sized to tupB.
                PrimitiveOperation.Op.MIN ->
                    if (listComparator(ExtendedAlgebra.comparator<Num>()).compare(tupA, tupB) < 0) tupA else tupB.map { _ -> ExtendedAlgebra.Null }
                PrimitiveOperation.Op.MAX ->
                    if (listComparator(ExtendedAlgebra.comparator<Num>()).compare(tupA, tupB) > 0) tupA else tupB.map { _ -> ExtendedAlgebra.Null }
                else ->
                    tupA.zip(
                        tupB,
                        { a, b -> if (ExtendedAlgebra.comparator<Num>().compare(a, b) <= 0) ExtendedAlgebra.Null else a },
                    )
            }

        /**
         * Unlike the default, an absent a yields null even when b is present.
         */
        override fun <A> maybeTraverse(a: A?, b: A?, fn: (A, A) -> A): A? =
            if (b == null) {
                a
            } else {
                a?.let { fn(it, b) }
            }

    }
}
