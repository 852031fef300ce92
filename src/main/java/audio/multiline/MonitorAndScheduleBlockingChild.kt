/*
 * Collects a task's state events through BlockingTaskStateCollector, which cancels this scope to
 * end the blocking phase.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun CoroutineScope.MonitorAndScheduleBlockingChild(
    task: MultilineTask,
    dispatcher: MultilineTaskDispatcher
) {
    task.events.receiveAsFlow().collect(
        BlockingTaskStateCollector(dispatcher, this)
    )
}
