/*
 * Message for a host found in the direct-IP list that includes the API group's addresses.
 */
package debug

class DirectIpListMessage(private val hostname: String) : () -> Any {

    override fun invoke() = "[ToonDns] directToApiIpHostList contains $hostname => " + ToonDns.apiGroup.getResolvedAddresses()
}
