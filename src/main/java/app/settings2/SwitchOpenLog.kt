/*
 * Builds a log message naming the switch key being opened.
 */
package app.settings2

class SwitchOpenLog(private val key: String) : Function0<Any?> {
    override fun invoke(): Any? = "tryOpenSwitch($key)"
}
