package netdiag

import android.content.Context
import android.net.ConnectivityManager

object DnsUtils {
    /** Addresses of the active network's DNS servers; empty without an active network. */
    fun readDnsServers(context: Context): List<String> {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return emptyList()
        val network = manager.activeNetwork ?: return emptyList()
        val properties = manager.getLinkProperties(network) ?: return emptyList()
        return properties.dnsServers.mapNotNull { it.hostAddress }
    }
}
