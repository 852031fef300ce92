package scheduling

/**
 * What a scheduled task runs under: its mode (0 non-blocking, 1 blocking, as WorkQueue counts it)
 * and the hook BlockingTask calls once the task has run.
 */
internal interface TaskContext {
    fun taskMode(): Int
    fun afterTask()
}

internal object TaskContexts {
    /** Mode 0. The shared contexts keep no per-task state, so nothing is left to do after a task. */
    @JvmField
    val NonBlocking: TaskContext = object : TaskContext {
        override fun taskMode() = 0
        override fun afterTask() = Unit
        override fun toString() = "NonBlocking"
    }

    /** Mode 1: counted in WorkQueue's blocking total while buffered. */
    @JvmField
    val Blocking: TaskContext = object : TaskContext {
        override fun taskMode() = 1
        override fun afterTask() = Unit
        override fun toString() = "Blocking"
    }
}
