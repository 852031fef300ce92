package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mobi.renvitec.module.base.sensors.AppQualityLogger

/**
 * Routes are tried one at a time; the next route starts only after the previous task's blocking
 * monitor ends.
 */
suspend fun CoroutineScope.DispatchInternalWorker(dispatcher: MultilineTaskDispatcher) {
    // one attempt per route, each taking the next route from the sorted queue
    repeat(dispatcher.routes.size) {
        // pop throws on an empty queue, as does a missing url or builder; that failure is logged and this attempt is skipped.
        val task = try {
            MultilineTask(
                RouteRequest(
                    orgUrl = dispatcher.tag!!,
                    requestBuilder = dispatcher.sourceType!!,
                    route = dispatcher.sortedRoutes.pop()
                )
            ).also {
                // Registered before its job starts so cancelAll can reach it.
                dispatcher.tasks.add(it)
            }
        } catch (e: Exception) {
            AppQualityLogger.logQuality(
                AppQualityLogger.Fields().apply {
                    bizType = "audio-multiline"
                    description = "audio multiline obtain task failed"
                    errorMessage = e.message
                }
            )
            null
        }
        if (task != null) {
            task.job = launch { executeCoroutine(task) }
            dispatcher.monitorAndSchedule(task, this)
        }
    }
}
