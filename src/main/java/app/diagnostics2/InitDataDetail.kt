/*
 * When invoked, formats an "init data: ..." log message for the given text.
 */
package app.diagnostics2

class InitDataDetail(private val str: String) : Function0<String> {

    override fun invoke(): String {
        return "init data: $str"
    }
}
