/*
 * Builds a log line pairing a formatted data size with the DiskInfo's JSON, which is fixed when
 * that DiskInfo is built.
 */
package app.diskcache

import app.util2.CacheUtils

class DataSizeLog(private val dataSize: Long, private val diskInfo: DiskInfo) : () -> Any {
    override fun invoke(): Any {
        return "dataSize: ${CacheUtils.formatSize(dataSize)}, diskInfo: ${diskInfo.diskInfoJson}"
    }
}
