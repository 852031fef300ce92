/*
 * Builds a log message naming the requested master switch state.
 */
package app.settings2

class MasterSwitchChangeLog(private val on: Boolean) : Function0<Any?> {
    override fun invoke(): Any? = "changeMasterSwitch($on)"
}
