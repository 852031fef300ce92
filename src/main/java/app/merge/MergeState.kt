package app.merge

import app.coroutine2.m1_2
import java.util.HashMap

class MergeState {
    var collector: RequestCollector = RequestCollector()
    val pathStats: HashMap<String, Pair<Int, Int>> =
        hashMapOf()
    val maxRequests = 5
    var pendingRequests: HashMap<String, m1_2> = hashMapOf()
}
