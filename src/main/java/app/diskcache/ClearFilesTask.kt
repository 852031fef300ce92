/*
 * Decides whether the disk cache needs trimming. It claims DiskCacheManager.isClearing and skips
 * when the last check falls within the interval. Otherwise it rescans, compares the total data
 * size with the DiskInfo limits, and records a reason and target size there. When a limit is
 * exceeded, it hands the work to ClearUntilExpectTask.
 */
package app.diskcache

import app.callback4.ResultCallback
import app.diagnostics2.DebugLog
import app.util2.SafeExecutor

object ClearFilesTask : () -> Unit {
    override fun invoke() {
        DebugLog.d("DiskManager", AutoClearLog)
        // Only one caller gets past this point while isClearing is true; the others return at
        // once.
        if (DiskCacheManager.isClearing.compareAndSet(false, true)) {
            val manager = DiskCacheManager
            val checker = DiskCacheManager.autoScheduler
            // With a 3,600-second interval, a call within 3,600,000 ms of lastCheckTime releases
            // the flag and exits.
            if (System.currentTimeMillis() - checker.lastCheckTime <= checker.checkIntervalSeconds * 1000L) {
                DiskCacheManager.isClearing.set(false)
                return
            }
            manager.scanDirs(skipScan = false)
            val diskManager = manager.threshold
            val dataSize = manager.totalSize()
            DataSizeLog(dataSize, diskManager)
            // Branches are checked in order. With 10 GB available, halfSize is 5 GB, and 6 GB of
            // data sets clearSize to 6 − 5×2/3 ≈ 2.67 GB.
            val halfSize = diskManager.availableBytes / 2
            var shouldClearFiles = 0

            when {
                dataSize > halfSize -> {
                    diskManager.clearReason = "超过允许占用"
                    diskManager.clearSize = dataSize - halfSize * 2 / 3
                    shouldClearFiles = 1
                }
                diskManager.availableBytes < diskManager.lowAvailableBytes -> {
                    diskManager.clearReason = "剩余空间不足"
                    // With 100 MB available against a 128 MB floor, the target is 256 − 100 = 156
                    // MB.
                    diskManager.clearSize = diskManager.lowAvailableBytes * 2 - diskManager.availableBytes
                    shouldClearFiles = 1
                }
                dataSize > diskManager.maxAllocatedBytes -> {
                    diskManager.clearReason = "超过最大占用"
                    // 1.2 GB of data over a 1 GB cap targets 1.2 − 0.8 = 0.4 GB.
                    diskManager.clearSize = dataSize - diskManager.maxAllocatedBytes * 8 / 10
                    shouldClearFiles = 1
                }
            }
            if (shouldClearFiles != 0) {
                ClearReasonLog
                SafeExecutor.execute("DiskManager.clearFilesUntilExpectSize", ClearUntilExpectTask(manager, "clearFilesUntilExpectSize", ResultCallback<Long> { LastCheckTickCallback.instance.onResult(it) }))
            }
        }
    }
}
