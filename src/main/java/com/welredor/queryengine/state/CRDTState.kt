package com.welredor.queryengine.state

/**
 * The states of a user's queries, by query id: each a tuple of values combined by its operation.
 * States are merged with a [Munger].
 */
class CRDTState internal constructor(internal val states: Map<String, QueryState>) {

    internal data class QueryState(
        val operation: PrimitiveOperation,
        val values: List<ExtendedAlgebra<Num>>
    )

    override fun equals(other: Any?) = other is CRDTState && other.states == states

    override fun hashCode() = states.hashCode()

    override fun toString() = "CRDTState($states)"

    companion object {
        val EMPTY = CRDTState(emptyMap())
    }
}
