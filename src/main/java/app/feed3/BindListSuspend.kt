/*
 * Each list from the flow replaces the adapter's whole item set through resetItems2, and
 * collecting suspends until the flow ends.
 */
package app.feed3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import recycler.types.TypesAdapter

class BindListSuspend(private val adapter: TypesAdapter) : FlowCollector<List<Any>> {
    override suspend fun emit(data: List<Any>) {
        adapter.resetItems2(data)
    }
}

suspend fun Flow<List<Any>>.bindListSuspend(adapter: TypesAdapter) {
    collect(BindListSuspend(adapter))
}
