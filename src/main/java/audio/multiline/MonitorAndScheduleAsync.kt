/*
 * Collects a task's state events through TaskStateCollector, passing this scope for it to cancel.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun CoroutineScope.MonitorAndScheduleAsync(
    task: MultilineTask,
    dispatcher: MultilineTaskDispatcher
) {
    task.events.receiveAsFlow().collect(
        TaskStateCollector(dispatcher, this)
    )
}
