/*
 * Sizes disk-cleanup limits to the device. At construction it reads the data partition's total
 * size and takes the available bytes from CacheUtils. It then picks a maximum allocation and a
 * low-space floor by total-size tier and freezes these values into a JSON string for logging. The
 * clear fields are left for the caller to fill.
 */
package app.diskcache

import android.os.Environment
import android.os.StatFs
import app.util2.CacheUtils
import com.alibaba.fastjson.JSONObject
import java.io.File

class DiskInfo {
    var recommendImageCacheSize = 0L
    val availableBytes: Long // 可用存储字节
    /**
     * These defaults are always replaced in init, because every tier sets both limits.
     */
    var maxAllocatedBytes = 1073741824L // 最大可分配的内部目录字节
    var lowAvailableBytes = 268435456L

    // 开始清空的信息
    var clearSize = 0L // 预期清空的字节
    var clearReason = "" // 文案

    val diskInfoJson: String

    init {
        val MB = 1024L * 1024L
        val GB = 1024L * MB
        val twoGB = 2L * GB
        val eightGB = 8L * GB
        val thirtyTwoGB = 32L * GB

        val dataDir: File = Environment.getDataDirectory()
        val statFs = StatFs(dataDir.path)
        val blockSize: Long = statFs.blockSizeLong
        val blockCount: Long = statFs.blockCountLong
        val totalSize = blockSize * blockCount
        availableBytes = CacheUtils.getAvailableStorageBytes()
        // A 64 GB device falls to the last branch: a 2 GB allowance and a 128 MB floor.
        when {
            totalSize < twoGB -> {
                maxAllocatedBytes = 200L * MB
                lowAvailableBytes = 64L * MB
            }
            totalSize < eightGB -> {
                maxAllocatedBytes = 400L * MB
                lowAvailableBytes = 128L * MB
            }
            totalSize < thirtyTwoGB -> {
                maxAllocatedBytes = GB
                lowAvailableBytes = 128L * MB
            }
            else -> {
                maxAllocatedBytes = twoGB
                lowAvailableBytes = 128L * MB
            }
        }

        // This is a snapshot taken once; later changes to maxAllocatedBytes or lowAvailableBytes
        // do not appear in the string.
        diskInfoJson = JSONObject().apply {
            put("total", CacheUtils.formatSize(totalSize))
            put("total_bytes", totalSize)
            put("available", CacheUtils.formatSize(availableBytes))
            put("available_bytes", availableBytes)
            put("maxAllocated", CacheUtils.formatSize(maxAllocatedBytes))
            put("lowAvailable", CacheUtils.formatSize(lowAvailableBytes))
        }.toJSONString()
    }
}
