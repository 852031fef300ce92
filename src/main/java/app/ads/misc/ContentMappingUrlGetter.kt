/*
 * Delivers mapping URLs for an ad position. Request keywords are returned at once, and are cached
 * first when they differ from the cache and the position is preloaded. Without keywords, the URLs
 * are fetched on a worker and passed back on the main thread.
 */
package app.ads.misc

import ads3.AdPosition
import ads3.AdRequest2
import app.mapping.CommonMappingUrlHelper
import handler.WorkerHelper

class ContentMappingUrlGetter {
    fun getContentMappingUrls(
        loadPosition: AdPosition,
        request: AdRequest2,
        cb: (ct: List<String>?) -> Unit
    ) {
        val ck = request.keywords
        if (ck != null) {
            // Cache the request's keywords when they changed for a tracked position
            val ss = CommonMappingUrlHelper.currentCache()
            if (ss.cachedUrls != ck && ss.preloadPositions.contains(loadPosition)) {
                ss.cachedUrls = ck
                val key = ss.cacheKey(0)
                // An empty list stores null instead of an empty joined string.
                if (ck.isEmpty()) {
                    ss.cache.saveValue(key, null, false)
                } else {
                    ss.cache.saveValue(key, ck.joinToString(","), false)
                }
            }
            return cb(ck)
        }
        WorkerHelper.postSuspend {
            val ct = CommonMappingUrlHelper.getUrls(loadPosition)
            WorkerHelper.runOnMainThread {
                cb.invoke(ct)
            }
        }
    }
}
