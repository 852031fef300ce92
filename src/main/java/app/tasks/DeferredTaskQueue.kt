package app.tasks

import service.Service2

/**
 * This interface defines a queue for deferring tasks.
 * Tasks can be enqueued and then drained at a later point.
 */
interface DeferredTaskQueue : Service2 {
    /**
     * Adds a task to the queue for later processing.
     *
     * @param task The lambda representing the task to be executed.
     */
    fun enqueue(task: () -> Unit)

    /**
     * Executes all tasks currently in the queue.
     */
    fun drain()

    /**
     * Resolves the service instance
     */
    object Holder {
        // If the service is not registered, fall back to an in-memory implementation.
        @JvmField
        val instance: DeferredTaskQueue =
            Service2.findService(DeferredTaskQueue::class.java) ?: object : DeferredTaskQueue {
                private val tasks = mutableListOf<() -> Unit>()
                override fun enqueue(task: () -> Unit) {
                    tasks.add(task)
                }

                // Tasks run in enqueue order on the calling thread. An exception from one task
                // stops the tasks after it.
                override fun drain() {
                    while (tasks.isNotEmpty()) {
                        tasks.removeAt(0).invoke()
                    }
                }
            }
    }
}
