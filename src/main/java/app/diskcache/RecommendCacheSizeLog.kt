/*
 * Builds a log line with the DiskInfo's recommended image cache size, read when invoked.
 */
package app.diskcache

import app.util2.CacheUtils

class RecommendCacheSizeLog(private val diskInfo: DiskInfo) : () -> Any {
    override fun invoke(): Any {
        return "recommendImageCacheSize ${CacheUtils.formatSize(diskInfo.recommendImageCacheSize)}"
    }
}
