/*
 * Message that gives the addresses the system DNS returned for a host.
 */
package debug

import java.net.InetAddress

class SystemDnsLookupMessage(
        private val hostname: String,
        private val result: List<InetAddress>
) : () -> Any {

    override fun invoke() = "[ToonDns] lookup " + hostname + " with Dns.SYSTEM => " + result
}
