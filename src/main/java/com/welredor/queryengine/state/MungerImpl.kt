package com.welredor.queryengine.state

/**
 * Merges query states key by key with a [Combination]: a query present on one side only is taken
 * as the combination's maybeTraverse decides, and one present on both is combined by its
 * operation (that of the first side).
 */
internal object MungerImpl : Munger {

    override fun append(a: CRDTState, b: CRDTState): CRDTState = combine(Combination.Append, a, b)

    override fun delta(a: CRDTState, b: CRDTState): CRDTState = combine(Combination.Delta, a, b)

    override fun join(a: CRDTState, b: CRDTState): CRDTState = combine(Combination.Join, a, b)

    private fun combine(combination: Combination, a: CRDTState, b: CRDTState): CRDTState {
        val keys = LinkedHashSet<String>().apply {
            addAll(a.states.keys)
            addAll(b.states.keys)
        }
        val states = LinkedHashMap<String, CRDTState.QueryState>()
        keys.forEach { key ->
            combination.maybeTraverse(a.states[key], b.states[key]) { x, y ->
                CRDTState.QueryState(
                    x.operation,
                    combination.operation(x.operation.op, x.values, y.values)
                )
            }?.let { states[key] = it }
        }
        return CRDTState(states)
    }
}
