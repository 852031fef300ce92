/*
 * Builds a log message recording that FLAG_ACTIVITY_NEW_TASK was added.
 */
package app.util2

internal object NewTaskFlagLog : () -> String {
    override fun invoke(): String {
        return "addFlags FLAG_ACTIVITY_NEW_TASK"
    }
}
