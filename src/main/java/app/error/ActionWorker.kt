/*
 * Keeps one coroutine worker per worker type, each backed by an executor from ExecutorFactory with
 * one thread named after the type. obtain builds a worker the first time a type is requested and
 * returns the cached one afterwards. launch starts a block on that worker's dispatcher in
 * GlobalScope, so the returned Job is the only handle for cancelling it.
 */
package app.error

import app.executor.ExecutorFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class ActionWorker(private val dispatcher: ExecutorCoroutineDispatcher) {

    /**
     * Null when the dispatcher's executor is not an ExecutorService.
     */
    val executorService: ExecutorService? = dispatcher.executor as? ExecutorService

    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return GlobalScope.launch(dispatcher, block = block)
    }

    enum class WorkerType {
        Default,
        NetWork,
        Event,
        Decode,
        Serialize,
        Ad,
        Multiline,
        FileIO,
        Preload,
        Other
    }

    companion object WorkerFactory {

        private val workersByType = ConcurrentHashMap<WorkerType, ActionWorker>()

        fun obtain(type: WorkerType = WorkerType.Default): ActionWorker {
            return workersByType.getOrPut(type) {
                { "new Worker ${type.name}" }
                val threadCount = 1
                val name = type.name
                val counter = AtomicInteger()
                val executor = ExecutorFactory.newScheduledExecutorWith(
                    threadCount,
                    ThreadFactory { runnable ->
                        Thread(runnable, if (threadCount == 1) name else "$name-${counter.incrementAndGet()}")
                    }
                )
                val dispatcher = executor.asCoroutineDispatcher()
                ActionWorker(dispatcher)
            }
        }

    }

}
