/*
 * Lazily builds the log text, for example "onDiagnoseFinished 3".
 */
package app.diagnose

class DiagnoseFinishedMessage(private val code: Int) : () -> Any {
    override fun invoke(): Any {
        return "onDiagnoseFinished $code"
    }
}
