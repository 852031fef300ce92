package ad.monitor

import ads.api.ApiAdQueue

/**
 * Runs on the main thread after a suspected ANR has been reported.
 */
object ResetAnrStateJob : () -> Unit {
    override fun invoke() {
        ApiAdQueue.batchSize = 1
        ApiAdQueue.maxConcurrent = 2
        AnrMonitorState.waitingCount = 0
    }
}
