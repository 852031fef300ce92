/*
 * Lazily builds log text for a change from the controller's current state to value.
 */
package reader.ad

class StateLogMessage(private val value: RalnoNixAdController.AdState) : () -> String {
    override fun invoke() = buildString {
        append("state from ")
        append(RalnoNixAdController.state)
        append(" to ")
        append(value)
    }
}
