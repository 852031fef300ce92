package app.measurement

import java.util.concurrent.Executor

/**
 * Runs each callback directly on the thread that delivers it; the platform measurement and topics
 * managers resume the waiting coroutine from there.
 */
object TopicsExecutor : Executor {
    val executor: Executor
        get() = this

    override fun execute(command: Runnable) {
        command.run()
    }
}
