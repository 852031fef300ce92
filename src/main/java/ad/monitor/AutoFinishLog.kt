/*
 * Builds log text for the new auto-finish setting when invoked.
 */
package ad.monitor

class AutoFinishLog(private val value: Boolean) : () -> Any {
    override fun invoke(): String = "set autoFinishBlockedActivity => $value"
}
