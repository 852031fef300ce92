package preload

import androidx.lifecycle.i_2
import app.util2.PrefsUtil

object MarkFailedOnce : () -> Unit {
    override fun invoke() {
        // Writes the pref only on the first failure in this process.
        if (!PreloadUtil.isLastFailed && !PreloadUtil.markedFailed) {
            i_2.C("PreloadUtil", LastFailedTrueLog)
            PrefsUtil.putBoolean("PreloadFailedState", true)
        }
        // Always set, so later calls skip the pref write.
        PreloadUtil.markedFailed = true
    }
}
