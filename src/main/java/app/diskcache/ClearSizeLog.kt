/*
 * Builds a log line with the given expected size, formatted by CacheUtils.formatSize.
 */
package app.diskcache

import app.util2.CacheUtils

class ClearSizeLog(private val expectSize: Long) : () -> Any {
    override fun invoke(): Any {
        return "clearFilesUntilExpectSize ${CacheUtils.formatSize(expectSize)}"
    }
}
