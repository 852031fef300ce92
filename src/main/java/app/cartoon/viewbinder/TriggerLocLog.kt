/*
 * Supplies a log message showing the second element of a location array.
 */
package app.cartoon.viewbinder

class TriggerLocLog(
    private val loc: IntArray
): () -> Any {
    override fun invoke(): Any {
        return "triggerView loc[1](${loc[1]})"
    }
}
