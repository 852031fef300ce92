/*
 * Message for a host forced to the free-network host, with the addresses that came back.
 */
package debug

import java.net.InetAddress

class FreeNetworkForceMessage(
        private val hostname: String,
        private val toonDns: ToonDns,
        private val result: List<InetAddress>
) : () -> Any {

    override fun invoke() = "[ToonDns] force $hostname to freeNetwork: " + toonDns.freeNetworkHost + " => " + result
}
