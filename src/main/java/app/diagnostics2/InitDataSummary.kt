/*
 * When invoked, formats an "init data: ..." log message from the given string.
 */
package app.diagnostics2

class InitDataSummary(private val str: String) : Function0<String> {

    override fun invoke(): String {
        return "init data: $str"
    }
}
