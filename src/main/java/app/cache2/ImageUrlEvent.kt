/*
 * Marks a preloaded image as used once Fresco's disk cache holds it, and logs an analytics event
 * once per stored record.
 */
package app.cache2

import android.net.Uri
import app.util2.FirebaseBridge
import app.util2.SafeExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import mobi.renvitec.module.basereader.db.ContentDB

internal class ImageUrlEvent(private val url: String) : () -> Unit {
    override fun invoke() {
        EpisodeCache.runInDb("UseReloadImg") {
            val historyDao = ContentDB.getInstance().getHistoryDao()
            val record = historyDao.find(url)
            // The used flag is written back with a replacing insert, so later calls for this URL
            // skip the disk check until the URL is saved again.
            if (record != null && !record.used) {
                SafeExecutor.runSafely("tryReportUseReloadImage") {
                    if (Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(record.url))) {
                        record.used = true
                        historyDao.insert(record)
                        FirebaseBridge.logAnalyticsEvent("UsePreloadImage", null)
                    }
                }
            }
        }
    }
}
