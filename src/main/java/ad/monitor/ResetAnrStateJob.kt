/*
 * Sets parallel ad loading to batch size 1 and concurrency 2, then zeroes the waiting count.
 */
package ad.monitor

import ads.api.ApiAdParallelController

object ResetAnrStateJob : () -> Unit {
    override fun invoke() {
        ApiAdParallelController.batchSize = 1
        ApiAdParallelController.maxConcurrent = 2
        AnrMonitorState.waitingCount = 0
    }
}
