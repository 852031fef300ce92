/*
 * Builds its warning text from TaskMonitor.taskElapseMap as it stands when invoked.
 */
package app.startup

object SlowTaskMessage : Function0<String> { override fun invoke() = "some task's elapse is too long: " + TaskMonitor.taskElapseMap }
