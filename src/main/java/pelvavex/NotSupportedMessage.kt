/*
 * Builds a log line on demand stating the name is not supported, with the error.
 */
package pelvavex

internal class NotSupportedMessage(
        private val name: String,
        private val error: Throwable
) : Function0<String> {

    override fun invoke(): String = "$name not supported: $error"
}
