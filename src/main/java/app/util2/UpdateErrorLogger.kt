/*
 * Builds a log message for an exception thrown while updating multi line config.
 */
package app.util2

internal class UpdateErrorLogger(private val exception: Exception) : () -> String {
    override fun invoke(): String {
        return "updateMultiLineConfig error: $exception"
    }
}
