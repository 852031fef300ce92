/*
 * Fetches this action's supplier's short-play list and passes the whole result to the check
 * callback.
 */
package ixdatra.supplier

import app.episode.model.Episode

/**
 * 供应商加载更多动作
 */
class IxdaTraLoadMoreAction(
    private val supplier: IxdaTraSupplier,
    private val check: (List<Episode>) -> Unit
) {
    suspend fun run() {
        val result = supplier.fetchShortPlays()
        check(result)
    }
}
