/*
 * Keeps a callback per load key that maps arguments to a load state, plus a flag true only in
 * production.
 */
package ad.monitor

import app.util2.ApiHostManager

object ConfigLoadGate {
    enum class LoadKey {
        LoadConfig,
        LoadRTB,
    }

    // 各加载项对应的拦截回调
    val loadStates: MutableMap<LoadKey, (List<Any>) -> LoadState> = LinkedHashMap()
    class LoadState {
        var done: Boolean = false
    }

    val enabled = ApiHostManager.isProduction()
}
