/*
 * Shared mutable state: a list of pending Runnables and a running flag.
 */
package app.tasks2

object TaskQueue {

    val pending = mutableListOf<Runnable>()
    var running: Boolean = false
}
