/*
 * Launches the blocking collection as a child and returns at once. An enclosing coroutineScope
 * waits for it.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.MonitorAndScheduleBlocking(
    task: MultilineTask,
    dispatcher: MultilineTaskDispatcher
) {
    launch {
        MonitorAndScheduleBlockingChild(task, dispatcher)
    }
}
