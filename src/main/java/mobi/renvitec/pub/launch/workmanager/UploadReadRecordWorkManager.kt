/*
 * Counts the read episodes for each work id in the watched-episode cache, adds the last-read
 * episode and update time from local history where a record exists, and posts the list as
 * compressed JSON to the read-record tracking endpoint. The count map is built first and then
 * turned into one JSON object per work.
 */
package mobi.renvitec.pub.launch.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.content5.HistoryDao
import app.content5.WatchedEpisodeCache
import app.util2.ApiRequests
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * 上报阅读章节记录
 */
class UploadReadRecordWorkManager(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val readRecord = JSONArray()
        // The cache is loaded before the loop because the loop reads watchedCache directly.
        WatchedEpisodeCache.ensureLoaded(applicationContext)
        val watchedCountMap = hashMapOf<Int, Int>()
        var index = WatchedEpisodeCache.watchedCache.size()
        // Pre-decrement walks indices from size-1 down to 0: a size of 3 visits 2, 1, 0. An empty
        // cache skips the loop, and an empty array "[]" is still posted.
        while (--index >= 0) {
            val key = WatchedEpisodeCache.watchedCache.keyAt(index)
            val value = WatchedEpisodeCache.watchedCache.valueAt(index)
            // Keys from the cache are distinct, so each work id gets exactly one entry, holding
            // the size of its value.
            watchedCountMap[key] = value.size()
        }
        for (entity in watchedCountMap.entries) {
            val key = entity.key
            val value = entity.value

            // getHistory may return null, and then only the count and id are sent.
            val history = HistoryDao.getHistory(key!!)
            val recordItem = JSONObject()
            recordItem["r"] = value          // 已读章节个数
            recordItem["c"] = key            // 作品ID
            // 如果本地历史记录存在，则上传本地记录的章节ID
            history?.let {
                recordItem["e"] = it.lastReadEpisodeId       // 本次读到了第几章
                recordItem["t"] = it.updatedAt               // 上次更新本地记录的时间
            }
            // Entries without history carry only "r" and "c".
            readRecord.add(recordItem)
        }

        // 上报阅读记录
        ApiRequests.postCompressedJson(
            "/api/track/userReadRecord",
            JSON.toJSONString(readRecord),
            null, null, false
        )
        return Result.success()
    }
}
