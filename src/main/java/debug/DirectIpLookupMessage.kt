/*
 * Message that names the host being looked up by direct IP.
 */
package debug

class DirectIpLookupMessage(private val hostname: String) : () -> Any {

    override fun invoke() = "lookupApiHostWithDirectIp($hostname)"
}
