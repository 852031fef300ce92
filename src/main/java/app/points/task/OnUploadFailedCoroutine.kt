/*
 * Failure handler for a task upload: it moves the task's nextAllowedTime forward by
 * DELAY_INTERVAL_MILLIS, suspends for that value capped at DELAY_MILLIS, then unblocks the task
 * and calls onDelayComplete.
 */
package app.points.task

import app.util2.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import mobi.renvitec.module.base.sensors.AppQualityLogger

class OnUploadFailedCoroutine(
    private val controller: UploadFrequencyController,
    private val taskId: String,
    private val onDelayComplete: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val taskState = controller.taskStates[taskId]
        // A missing state is logged as a quality event; it throws only when
        // AppHelper.AppConfig.enabled is false, and otherwise returns with no delay and no
        // callback.
        if (taskState == null) {
            val message = "task for $taskId should not be empty"
            val fields = AppQualityLogger.Fields()
            fields.bizType = "points"
            fields.description = "UploadFrequencyController"
            fields.errorMessage = message
            AppQualityLogger.logQuality(fields)
            if (!AppHelper.AppConfig.enabled) {
                throw IllegalStateException(message)
            }
            return
        }

        // The stored value keeps growing; only the delay itself is capped
        taskState.nextAllowedTime = taskState.nextAllowedTime + controller.DELAY_INTERVAL_MILLIS
        // With the default values, the first failure waits 10000 ms, the second waits 20000 ms,
        // and every failure from the sixtieth onward waits 600000 ms.
        val nextTime = taskState.nextAllowedTime.coerceAtMost(controller.DELAY_MILLIS)

        delay(nextTime)
        taskState?.isBlocking = false
        onDelayComplete?.invoke()
    }
}
