/*
 * Models a cell as absent (Null), a plain Value, or an Error carrying a message. map and map2
 * transform only Values, while Null and Error pass through unchanged. flatMap2 merges two cells,
 * using different Null and Error rules when the Combination is Delta. comparator orders cells so
 * that Combination can pick tuples for MAX, MIN and Delta.
 */
package com.welredor.queryengine.state

internal sealed interface ExtendedAlgebra<out A> {
    fun <B> map(f: (A) -> B): ExtendedAlgebra<B>

    fun value(): A?

    object Null : ExtendedAlgebra<Nothing> {
        // Returning this unchanged lets absences and errors flow through chains of map calls
        // untouched.
        override fun <B> map(f: (Nothing) -> B): ExtendedAlgebra<B> = this

        override fun value(): Nothing? = null
    }

    data class Value<A>(val v: A) : ExtendedAlgebra<A> {
        override fun <B> map(f: (A) -> B): ExtendedAlgebra<B> = Value(f(v))

        override fun value(): A = v
    }

    data class Error(val error: String) : ExtendedAlgebra<Nothing> {
        override fun <B> map(f: (Nothing) -> B): ExtendedAlgebra<B> = this

        override fun value(): Nothing? = null
    }

    companion object {
        /**
         * A Kotlin null becomes Null, so callers never wrap null in Value.
         */
        fun <A> create(a: A?): ExtendedAlgebra<A> = if (a == null) Null else Value(a)

        fun <A> map2(
            c: Combination,
            a: ExtendedAlgebra<A>,
            b: ExtendedAlgebra<A>,
            f: (A, A) -> A,
        ): ExtendedAlgebra<A> = flatMap2(c, a, b, { x, y -> Value(f(x, y)) })

        /**
         * Only when both sides are Values is f called. Otherwise Null yields to the other side,
         * and an Error beats a Value.
         */
        fun <A> flatMap2(
            c: Combination,
            a: ExtendedAlgebra<A>,
            b: ExtendedAlgebra<A>,
            f: (A, A) -> ExtendedAlgebra<A>,
        ): ExtendedAlgebra<A> =
            when (c) {
                // Delta keeps only what the first side adds over the second
                Combination.Delta if a is Error && (b is Error && a.error > b.error) -> a
                // Equal messages miss both error guards and fall to the general rule, which
                // returns that same error.
                Combination.Delta if a is Error && (b is Error && a.error < b.error) -> Null
                // For Delta, a against Null keeps a, while Null against anything gives Null.
                Combination.Delta if b is Null -> a
                Combination.Delta if a is Null -> Null
                else ->
                    when {
                        (a is Value && b is Value) -> f(a.v, b.v)
                        (a is Value && b is Null) -> a
                        (a is Null) -> b
                        else ->
                            if (b is Error && a is Error) {
                                // Of two errors, the message that sorts later as a string wins, so
                                // "b" beats "a".
                                Error(maxOf(a.error, b.error))
                            } else if (a is Error) {
                                a
                            } else if (b is Error) {
                                b
                            } else {
                                a
                            }
                    }
            }

        /**
         * Ordering is Null below every Value, and every Value below every Error. Values compare
         * naturally, and errors compare by message.
         */
        fun <A : Comparable<A>> comparator(): Comparator<ExtendedAlgebra<A>> =
            object : Comparator<ExtendedAlgebra<A>> {
                override fun compare(o1: ExtendedAlgebra<A>?, o2: ExtendedAlgebra<A>?): Int =
                    when {
                        o1 is Null && o2 is Null -> 0
                        o1 is Null -> -1
                        o2 is Null -> 1
                        o1 is Error && o2 is Error -> o1.error.compareTo(o2.error)
                        o1 is Error -> 1
                        o2 is Error -> -1
                        o1 is Value && o2 is Value -> o1.v.compareTo(o2.v)
                        else -> 0
                    }
            }
    }
}
