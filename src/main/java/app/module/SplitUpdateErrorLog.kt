/*
 * Builds a log line from an exception raised while handling a split install update.
 */
package app.module

internal class SplitUpdateErrorLog(private val e: Exception) : () -> String {
    override fun invoke(): String = "updateSplitInstall error : ${e}"
}
