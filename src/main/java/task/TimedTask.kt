/*
 * A labelled, optionally disabled task whose execute returns a Long; toString gives the label.
 */
package task

abstract class TimedTask(val label: String, val enabled: Boolean = true) {
    var group:TaskGroup? = null
    var lastRunTime: Long = -1L
    abstract fun execute(): Long
    override fun toString(): String = label

}
