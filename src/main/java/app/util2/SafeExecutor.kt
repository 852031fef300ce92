/*
 * Runs tasks so that a thrown Throwable is reported as a SafeExecute event instead of escaping,
 * and the task then yields null. A rethrowing runner reports first and then lets the error
 * propagate. Every static entry point builds a fresh runner per call, and only createRethrowRunner
 * and defaultHandler build rethrowing ones. Runners keep nothing but that flag, so instances with
 * the same flag behave alike.
 */
package app.util2

import handler.WorkerHelper
import mobi.renvitec.common.event.EventReporter

object SafeExecutor {

    /**
     * Read lazily on the first reported failure and fixed for the rest of the process. A nonzero
     * value adds the stack trace to events.
     */
    private val debugStackEnabled by lazy {
        ConfigUtil.getInt(MTAppUtil.app(), "app.safe_execute_stack") != 0
    }

    @JvmStatic
    fun createRethrowRunner(): SafeRunner = SafeRunner(true)

    /** A runner that reports failures and does not rethrow them; callers use it as the shared one. */
    @JvmStatic
    fun getInstance(): SafeRunner = SafeRunner()

    @JvmStatic
    fun postSafely(type: String?, task: () -> Unit) {
        WorkerHelper.runOrPostOnMain(SafeExecuteTask(SafeRunner(), type, task))
    }

    @JvmStatic
    fun executeSafely(type: String?, task: () -> Unit) {
        SafeRunner().execute(type, task)
    }

    @JvmStatic
    fun <T> runSafelyForResult(type: String?, task: () -> T): T? {
        // A null result means either that the task failed or that it returned null; callers cannot
        // tell these apart.
        return SafeRunner().runSafely(type, task)
    }

    /*
     * Names callers use for executeSafely, runSafelyForResult and the runners.
     */
    @JvmStatic
    fun run(type: String?, task: () -> Unit) = executeSafely(type, task)

    @JvmStatic
    fun safeExecute(type: String?, task: () -> Unit) = executeSafely(type, task)

    @JvmStatic
    fun runTask(type: String?, task: () -> Unit) = executeSafely(type, task)

    @JvmStatic
    fun register(type: String?, task: () -> Unit) = executeSafely(type, task)

    @JvmStatic
    fun <T> tryGet(type: String?, task: () -> T): T? = runSafelyForResult(type, task)

    @JvmStatic
    fun <T> safeCall(type: String?, task: () -> T): T? = runSafelyForResult(type, task)

    @JvmStatic
    fun <T> compute(type: String?, task: () -> T): T? = runSafelyForResult(type, task)

    @JvmStatic
    fun <T> execute(type: String?, task: () -> T): T? = runSafelyForResult(type, task)

    @JvmStatic
    fun <T> runSafely(type: String?, task: () -> T): T? = runSafelyForResult(type, task)

    @JvmStatic
    fun instance(): SafeRunner = getInstance()

    /** The runner continuations are resumed through (see app.diagnostics2.safeResume). */
    @JvmStatic
    fun defaultHandler(): SafeRunner = createRethrowRunner()

    class SafeRunner @JvmOverloads constructor(
        val rethrowOnError: Boolean = false
    ) {
        fun execute(type: String?, task: () -> Unit) {
            runSafely(type, task)
        }

        /** The task runs on the main thread (inline when already there), failures reported. */
        fun post(type: String?, task: () -> Unit) {
            WorkerHelper.runOrPostOnMain(SafeExecuteTask(this, type, task))
        }

        fun <T> runSafely(type: String?, task: () -> T): T? {
            return try {
                // Throwable is caught, so errors are reported as well as exceptions.
                task()
            } catch (error: Throwable) {
                buildEvent(type, error)
                // Rethrow action; it is run after the event is reported
                @Suppress("UNUSED_VARIABLE")
                val rethrow: () -> Unit = {
                    if (rethrowOnError) {
                        throw error
                    }
                }
                // For a rethrowing runner the error escapes here, after the event was reported.
                // The null below is reached only otherwise.
                rethrow()
                null
            }
        }
    }

    /**
     * @param type 类型名称
     * @param error 异常对象
     */
    private fun buildEvent(type: String?, error: Throwable) {
        val event = EventReporter.EventBuilder("SafeExecute")
        event.put("type", type)
        event.put("error_message", error.message)
        if (debugStackEnabled) {
            event.put("message", error.stackTraceToString())
        }
        // The event is marked for broadcast before build is called.
        event.broadcast = true
        event.build()
    }
}
