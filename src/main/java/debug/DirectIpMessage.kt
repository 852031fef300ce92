/*
 * Message for a host sent straight to an API IP, listing its resolved addresses.
 */
package debug

class DirectIpMessage(private val hostname: String) : () -> Any {

    override fun invoke() = "[ToonDns] $hostname direct to ip => " + ToonDns.apiGroup.getResolvedAddresses()
}
