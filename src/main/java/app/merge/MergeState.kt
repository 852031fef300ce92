/*
 * Holds one host's merge state: the current collector, per-path counter pairs and pending jobs by
 * key.
 */
package app.merge

import kotlinx.coroutines.Job
import java.util.HashMap

class MergeState {
    @JvmField var collector: RequestCollector = RequestCollector()
    @JvmField val pathStats: HashMap<String, Pair<Int, Int>> =
        hashMapOf()
    val maxRequests = 5
    @JvmField var pendingRequests: HashMap<String, Job> = hashMapOf()
}
