/*
 * Stores a fetched API response through the cache controller and, for selected cache keys, reports
 * the response once as an AdApiData event.
 */
package ads.api

import ad.Ad2
import app.util2.PrefsUtil
import kotlin.jvm.internal.Lambda
import mobi.renvitec.common.event.EventReporter

internal class CacheStoreAction(
    private val result: Ad2,
    private val controller: ApiDataLoader.CacheController,
    private val data: String,
    private val loader: ApiDataLoader
): Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Non-renderable results are cached exactly as received.
        if (!result.isRenderable) {
            controller.saveCache(data)
        } else {
            // Renderable results get a timestamp field spliced in after the first brace: {"a":1}
            // at time 123 becomes {"timestamp":123,"a":1}. Data without a brace is not cached.
            val head = data.indexOf("{")
            val dataWithTimestamp = if (head < 0) {
                null
            } else {
                "{\"timestamp\":${System.currentTimeMillis()},${data.substring(head + 1)}".also {
                    DataWithTimestampLog(controller, it)
                }
            }
            dataWithTimestamp?.let(controller::saveCache)
        }
        val key = controller.cacheKey
        val message = data
        // Reporting needs the flag switched on, a configured substring inside the cache key, and a
        // key not yet seen in this process. The preference flag below then limits the report to
        // once per key across runs.
        if (ApiDataLoader.reportApiResultEnabled.value
            && ApiDataLoader.reportApiDataKeys.value.any {
                key.contains(it)
            }
            && key !in ApiDataLoader.reportKeyList) {
            ApiDataLoader.reportKeyList.add(key)
            val flagKey = "ApiData$key"
            if (!PrefsUtil.getBoolean3(flagKey)) {
                PrefsUtil.putBoolean(flagKey, true)
                EventReporter.EventBuilder("AdApiData").run {
                    put("message", message)
                    put("key", key)
                    build()
                }
            }
        }
    }
}
