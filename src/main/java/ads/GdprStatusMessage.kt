/*
 * Formats the GDPR status and version on each call; a null value prints as "null".
 */
package ads

class GdprStatusMessage(private val status: String?, private val version: String?) : () -> String {

    override fun invoke() = "GDPR: status($status), version($version)"
}
