/*
 * Builds a log line for a module restored from saved preferences into the queue.
 */
package app.module

internal class RestoreTaskLog(private val moduleName: String) : () -> String {
    override fun invoke(): String = "restoreTask $moduleName "
}
