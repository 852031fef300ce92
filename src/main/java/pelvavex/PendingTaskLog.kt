/*
 * Builds a message saying a task key is already waiting for init.
 */
package pelvavex

class PendingTaskLog(private val taskKey: String) : () -> String {
    override fun invoke(): String {
        return "task of $taskKey has been pending"
    }
}
