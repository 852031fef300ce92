/*
 * The message reads masterSwitchOn when invoked, so invoke it before that value changes.
 */
package app.settings2

class MasterSwitchValueLog(private val value: Boolean) : Function0<String> {
    override fun invoke(): String =
        "masterSwitchOn: from ${NotificationSwitchManager.masterSwitchOn} to $value"
}
