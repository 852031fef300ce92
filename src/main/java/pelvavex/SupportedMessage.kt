/*
 * Builds a log line on demand stating the name is supported.
 */
package pelvavex

internal class SupportedMessage(
        private val name: String
) : Function0<String> {

    override fun invoke(): String = "$name supported"
}
