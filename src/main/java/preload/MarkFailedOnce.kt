/*
 * Stores the failure flag on the first failure unless it is already stored true, then sets
 * markedFailed so later calls skip.
 */
package preload

import app.diagnostics2.DebugLog
import app.util2.PrefsUtil

object MarkFailedOnce : () -> Unit {
    override fun invoke() {
        if (!PreloadUtil.isLastFailed && !PreloadUtil.markedFailed) {
            DebugLog.d("PreloadUtil", LastFailedTrueLog)
            PrefsUtil.putBoolean("PreloadFailedState", true)
        }
        PreloadUtil.markedFailed = true
    }
}
