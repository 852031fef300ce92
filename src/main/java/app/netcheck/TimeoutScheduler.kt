/*
 * Starts a check task when invoked and schedules its onTimeout 120 seconds later; the timeout has
 * no effect if the task already has a result.
 */
package app.netcheck

import app.util2.TimerUtil
import java.util.concurrent.TimeUnit

class TimeoutScheduler(private val task: CheckTask) : () -> Unit {

    private val startTimeOutMills = 120_000L

    override fun invoke() {
        task.startCheck()
        TimerUtil.initExecutor()
        TimerUtil.executor.schedule(Runnable(task::onTimeout), startTimeOutMills, TimeUnit.MILLISECONDS)
    }
}
