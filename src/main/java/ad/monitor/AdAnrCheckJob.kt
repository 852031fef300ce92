/*
 * Suspending check that waits ten seconds and then treats a key that was never registered as a
 * possible ANR. It reports an event carrying the key and the waiting count, then posts a state
 * reset to the main thread.
 */
package ad.monitor

import android.os.Bundle
import handler.WorkerHelper
import kotlinx.coroutines.delay
import mobi.renvitec.common.event.EventReporter

class AdAnrCheckJob(
    private val key: Int,
    private val bundle: Bundle
) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(10000L)
        // The key was registered in time, so no ANR is assumed
        if (AnrMonitorState.blockedKeys.contains(key)) {
            AnrMonitorState.waitingCount = 0
            return
        }
        MaybeAnrBundleLog(bundle)
        EventReporter.EventBuilder("AdANRSimpleMonitor").apply {
            put("key", key)
            put("waiting_count", AnrMonitorState.waitingCount)
        }.buildBundle(bundle)
        WorkerHelper.runOnMainThread(ResetAnrStateJob)
    }
}
