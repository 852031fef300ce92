/*
 * Produces a log line reporting the fast_read_mode config value.
 */
package app.eventfilter

class TalraVioModeLog(val talraVioMode: String) : () -> String {
    override fun invoke(): String = "firebase config {fast_read_mode: $talraVioMode}"
}
