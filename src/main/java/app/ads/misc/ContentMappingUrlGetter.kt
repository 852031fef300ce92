package app.ads.misc

import ads3.AdPosition
import ads3.AdRequest2
import app.mapping.ContentMappingRepository
import app.util2.DurationSpCache
import handler.WorkerHelper

class ContentMappingUrlGetter {
    fun getContentMappingUrls(
        loadPosition: AdPosition,
        request: AdRequest2,
        cb: (ct: List<String>?) -> Unit
    ) {
        val ck = request.keywords
        // With keywords present, cb runs synchronously on the caller's thread and no lookup
        // happens.
        if (ck != null) {
            // Cache the request's keywords when they changed for a tracked position
            val ss = ContentMappingRepository.getSession()
            if (ss.lastKeywords != ck && ss.positions.contains(loadPosition)) {
                ss.lastKeywords = ck
                val key = ss.buildKey(0)
                // An empty keyword list clears the cached value rather than storing an empty
                // string.
                if (ck.isEmpty()) {
                    DurationSpCache.saveValue(ss.cacheName, key, null, false)
                } else {
                    DurationSpCache.saveValue(ss.cacheName, key, ck.joinToString(","), false)
                }
            }
            return cb(ck)
        }
        // Without keywords, the lookup runs on a worker and cb is posted back to the main thread.
        WorkerHelper.postSuspend {
            val ct = ContentMappingRepository.getContentMappingUrls(loadPosition)
            WorkerHelper.runOnMainThread {
                cb.invoke(ct)
            }
        }
    }
}
