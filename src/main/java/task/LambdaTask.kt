/*
 * TimedTask that runs the given action and always returns -1.
 */
package task

class LambdaTask(label: String, enabled: Boolean, val action:()->Unit): TimedTask(label, enabled) {
    override fun execute(): Long {
        action.invoke()
        return -1L
    }
}
