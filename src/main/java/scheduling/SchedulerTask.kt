/*
 * Runnable base for scheduler tasks; the no-arg constructor uses time 0 and NonBlocking.
 */
package scheduling

internal abstract class SchedulerTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    constructor() : this(0, TaskContexts.NonBlocking)
}
