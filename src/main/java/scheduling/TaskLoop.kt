/*
 * Abstract loop contract: subclasses define running the next step and shutting down.
 */
package scheduling

abstract class TaskLoop {
    abstract fun runNext()
    abstract fun shutdown()
}
