/*
 * Frees space until threshold.clearSize bytes are gone, in three stages: delete notImportant
 * candidates, then any candidates, then run the registered tasks one by one with a rescan after
 * each. Everything runs under the manager lock, and the work stops at the first stage that reaches
 * the target. The callback gets the removed byte count directly from the deletion passes, or
 * through clearUntilExpect once the tasks have run.
 */
package app.diskcache

import app.callback4.ResultCallback
import app.util2.CacheUtils
import app.util2.FileUtils
import com.alibaba.fastjson.JSONObject

class ClearUntilExpectTask(val manager: DiskCacheManager, val bizType: String, val cb: ResultCallback<Long>) : () -> Unit {
    override fun invoke() {
        DiskCacheManager.isClearing.set(true)
        synchronized(manager) {
            manager.bizType = bizType

            val totalSize0 = manager.totalSize()
            val extra = JSONObject()
            extra.put("dataSize", CacheUtils.formatSize(manager.totalSize()))
            extra.put("data_bytes", manager.totalSize())
            extra.put("expect_clear_bytes", manager.threshold.clearSize)
            manager.report("$bizType.invoke", manager.threshold.diskInfoJson, extra.toJSONString())

            var removedSize = 0L
            // onlyNotImportant 为 true 时只删除非重要目录；清理量达到预期时回调并返回 true
            fun clearFilesUntilExpectSize(onlyNotImportant: Boolean): Boolean {
                val it = DiskCacheManager.removeCandidates.iterator()
                while (it.hasNext()) {
                    val wrapper = it.next()
                    // Important candidates skipped in the first pass stay in the list, so the
                    // second pass can still delete them.
                    if (onlyNotImportant && !wrapper.notImportant) {
                        continue
                    }

                    if (wrapper.size > 4096) {
                        val success = FileUtils.deleteTree(wrapper.file, true)
                        if (success) {
                            removedSize += wrapper.size;
                            { "clearFilesUntilExpectSize ${wrapper.file} size: ${CacheUtils.formatSize(wrapper.size)}" }
                        } else {
                            { "clearFilesUntilExpectSize ${wrapper.file} failed" }
                        }
                    }
                    // Every visited candidate leaves the list, whether it was deleted, failed, or
                    // was too small (4096 bytes or less).
                    it.remove()

                    if (removedSize < manager.threshold.clearSize) {
                        continue
                    } else {
                        cb.onResult(removedSize)
                        return true
                    }
                }

                return false
            }

            if (clearFilesUntilExpectSize(true)) {
                return@synchronized
            }

            if (clearFilesUntilExpectSize(false)) {
                return@synchronized
            }

            for ((_, task) in DiskCacheManager.tasks) {
                task.invoke()
                manager.scanDirs(true)
                // After the rescan, this difference also includes bytes freed by the earlier
                // deletions; e.g. totalSize0 500 MB, now 390 MB, clearSize 100 MB gives 110 MB and
                // stops here.
                removedSize = totalSize0 - manager.totalSize()
                if (removedSize >= manager.threshold.clearSize) {
                    manager.clearUntilExpect(removedSize, cb)
                    return@synchronized
                }
            }

            // With no tasks no rescan happened, so removedSize keeps the sum counted in the
            // deletion passes.
            if (DiskCacheManager.tasks.isNotEmpty()) {
                removedSize = totalSize0 - manager.totalSize()
            }
            manager.clearUntilExpect(removedSize, cb)
            Unit
        }
    }
}
