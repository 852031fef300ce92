/*
 * Waits a number of seconds, runs a load task and then clears the controller's load job. Log
 * messages are built around each step.
 */
package pelvavex

import ads3.AdPosition
import kotlinx.coroutines.delay

object SchedulePreloadCoroutine {
    suspend fun run(
        owner: AdPreloadController,
        seconds: Long,
        task: () -> Unit,
        pos: AdPosition,
        canShowAfter: Long
    ) {
        // message built but not logged
        WillLoadLog(pos, seconds, canShowAfter, owner)
        // Converts seconds to milliseconds, so 5 waits 5000 ms. Zero or negative returns at once.
        // Cancelling during the wait stops the function before the task runs.
        delay(seconds * 1000L)
        // message built but not logged
        DelayElapsedLog(seconds)
        task()
        // Runs only after the task returns, so a later check sees that no load is pending.
        owner.loadJob = null
    }

    private class WillLoadLog(
        private val adBizPosition: AdPosition,
        private val interval: Long,
        private val canShowAfter: Long,
        private val owner: AdPreloadController
    ) : () -> String
    {
        override fun invoke(): String =
            "will load $adBizPosition after ${interval}s: ($canShowAfter - ${owner.intervalSeconds})"
    }

    private class DelayElapsedLog(private val interval: Long) :
        () -> String
    {
        override fun invoke(): String =
            "after delay($interval) -> execute loadTask"
    }
}
