/*
 * Returns the fixed name text for the execute task.
 */
package app.startup

object ExecuteTaskName : Function0<String> {
    override fun invoke(): String = "executeTask"
}
