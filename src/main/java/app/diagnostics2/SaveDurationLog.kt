/*
 * Builds a log message for a saved audio duration on demand.
 */
package app.diagnostics2

class SaveDurationLog(private val data: String) : () -> String {
    override fun invoke(): String {
        return "save audio duration: $data"
    }
}
