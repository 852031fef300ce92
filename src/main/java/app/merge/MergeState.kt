package app.merge

import kotlinx.coroutines.Job
import java.util.HashMap

class MergeState {
    var collector: RequestCollector = RequestCollector()
    val pathStats: HashMap<String, Pair<Int, Int>> =
        hashMapOf()
    val maxRequests = 5
    var pendingRequests: HashMap<String, Job> = hashMapOf()
}
