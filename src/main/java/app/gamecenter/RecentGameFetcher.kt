/*
 * Reads the recent-games entry from the shared cache and suspends until its callback answers. A
 * successful result with a non-null "data" value returns that value as text. A null map, a failed
 * result or missing data each return null.
 */
package app.gamecenter

import app.cache4.CacheAccess
import app.cache4.MediaCallback
import app.diagnostics2.safeResume
import kotlin.coroutines.suspendCoroutine

class RecentGameFetcher {

    /**
     * suspendCoroutine keeps the caller suspended until the callback resumes the continuation.
     */
    suspend fun fetchRecentGames(): String? = suspendCoroutine { continuation ->
        CacheAccess.getInstance().get("renvitec:game:center:recent",
            object : MediaCallback.ResultCallback {
                override fun onResult(map: Map<String?, Any?>?) {
                    val data = if (map != null && CacheAccess.isSuccess(map)) {
                        map["data"]
                    } else null
                    if (data != null) {
                        // Non-string data is turned into its toString form.
                        continuation.safeResume(data.toString())
                    } else {
                        continuation.safeResume(null)
                    }
                }
            }
        )
    }
}
