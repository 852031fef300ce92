/*
 * Passes the share activity's shareDir to FileUtils.deleteRecursivelyByPath; as a CoroutineScope
 * extension, run is called inside a coroutine.
 */
package dalmeria.share

import kotlinx.coroutines.CoroutineScope
import mobi.renvitec.module.dalmeria.activity.SegmentShareActivity
import app.util2.FileUtils

class DeleteAllCacheFileCoroutine(private val activity: SegmentShareActivity) {

    fun CoroutineScope.run() = FileUtils.deleteRecursivelyByPath(activity.shareDir)
}
