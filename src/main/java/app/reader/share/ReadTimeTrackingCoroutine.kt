/*
 * Runs an endless loop once per second, which ends only when it is cancelled at a delay. While the
 * activity is resumed, each tick advances several shared reading counters: read state with
 * periodic reporting, the cached read duration with saving, elapsed time on matching points tasks,
 * and the reading-limit counters. Ticks while the activity is paused add nothing.
 */
package app.reader.share

import app.ad.ReaderInterstitialManager
import app.topic.ReadingLimits
import kotlinx.coroutines.delay
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import mobi.renvitec.module.points.PointsManager

/**
 * 阅读时长计时, 每秒累计一次
 */
suspend fun ReadTimeTrackingCoroutine(activity: BaseReadActivity<*>) {
    delay(1000)
    while (true) {
        // Paused seconds are dropped rather than caught up later, because each tick adds exactly
        // one.
        if (activity.resumed) {
            ReaderInterstitialManager.readState.run {
                readSeconds += 1L
                unreportedSeconds += 1L
                // 距上次上报满 60 秒后再次上报
                if (now() - lastReportTime >= 60L) {
                    report(null)
                }
            }

            ReaderInterstitialManager.readStats.run {
                duration += 1L
                var saved = false
                // Past the cache period, duration wraps to nowSeconds() modulo the period and saves
                // at once, which skips the interval save.
                if (duration > prefs.periodSeconds) {
                    duration = nowSeconds() % prefs.periodSeconds
                    saveDuration()
                    saved = true
                }
                if (!saved && nowSeconds() - lastSyncTime >= limitSeconds) {
                    saveDuration()
                }
            }

            PointsManager.instance.run {
                val contentId = activity.contentId.toLong()
                val type = activity.readerManager.getReaderType()
                val currentTime = System.currentTimeMillis() / 1000
                var anyChanged = false
                tasks.forEach { task ->
                    when (task.contentId.toLong()) {
                        // A task matches the open content id, the negated reader type, or -100;
                        // for example, reader type 2 matches tasks whose contentId is -2.
                        contentId, -type.toLong(), -100L -> {
                            if (task.status == 0) {
                                val elapsed = currentTime - task.timeToRecordFrom
                                // Gaps of 5 seconds or less are left to build up, so with
                                // one-second ticks a task is credited about every 6 seconds; for
                                // example, an elapsed time of 6 adds 6 and the count restarts from
                                // now.
                                if (elapsed > 5) {
                                    task.continueTime += elapsed
                                    task.timeToRecordFrom = currentTime
                                    anyChanged = true
                                }
                            }
                        }
                    }
                }
                if (anyChanged) {
                    checkCompletedTasks() // 检查是否有任务完成
                    scheduleSave()
                }
            }

            ReadingLimits.readDurationMs += 1L
            ReadingLimits.lastReadTime += 1L
        }
        delay(1000)
    }
}
