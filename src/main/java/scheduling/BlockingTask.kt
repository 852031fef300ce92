package scheduling

import app.coroutine2.k0_2

internal class BlockingTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : SchedulerTask(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String {
        return "Task[${k0_2.h(block)}@${k0_2.j(block)}, $submissionTime, $taskContext]"
    }
}
