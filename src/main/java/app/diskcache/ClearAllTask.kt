/*
 * Deletes every removal candidate, runs each registered task, then rescans and passes the bytes
 * freed to the callback through clearUntilExpect. All of it runs under the manager's lock with
 * isClearing set. A full directory scan happens only when no candidates are left from an earlier
 * scan.
 */
package app.diskcache

import app.callback4.ResultCallback
import app.util2.CacheUtils
import app.util2.FileUtils
import com.alibaba.fastjson.JSONObject

class ClearAllTask(val manager: DiskCacheManager, val bizType: String, val cb: ResultCallback<Long>) : () -> Unit {
    override fun invoke() {
        DiskCacheManager.isClearing.set(true)
        synchronized(manager) {
            manager.bizType = bizType

            val skipScan = DiskCacheManager.removeCandidates.isNotEmpty() // 已有候选目录时跳过完整扫描
            manager.scanDirs(skipScan)
            // Taken after the scan and before any deletion, so the final difference is the number
            // of bytes freed.
            val totalSize = manager.totalSize()

            val extra = JSONObject()
            extra.put("dataSize", CacheUtils.formatSize(manager.totalSize()))
            extra.put("data_bytes", manager.totalSize())
            manager.report("$bizType.invoke", manager.threshold.diskInfoJson, extra.toJSONString())

            // 删除全部候选目录

            val it = DiskCacheManager.removeCandidates.iterator()
            while (it.hasNext()) {
                val wrapper = it.next()
                // Candidates of 4096 bytes or less are not deleted, but it.remove() still drops
                // them from the list.
                if (wrapper.size > 4096) {
                    val success = FileUtils.deleteTree(wrapper.file, true)
                    if (success) {
                        { "clearNotImportantFile ${wrapper.file} size: ${CacheUtils.formatSize(wrapper.size)}" }
                    } else {
                        { "clearNotImportantFile ${wrapper.file} failed" }
                    }
                }
                it.remove()
            }

            for ((_, task) in DiskCacheManager.tasks) {
                task.invoke()
            }

            manager.scanDirs(skipScan = true)
            manager.clearUntilExpect(totalSize - manager.totalSize(), cb)
        }
    }
}
