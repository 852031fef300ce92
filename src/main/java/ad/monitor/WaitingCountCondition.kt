/*
 * Builds log text stating the waiting count exceeds one, with its value.
 */
package ad.monitor

object WaitingCountCondition : () -> Any {
    override fun invoke(): String = "waitingCount(${AnrMonitorState.waitingCount}) > 1"
}
