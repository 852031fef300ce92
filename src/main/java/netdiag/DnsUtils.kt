package netdiag

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

object DnsUtils {
    /**
     * Addresses of the active network's DNS servers; empty without an active network, and below
     * Android 6, which cannot name the active network.
     */
    fun readDnsServers(context: Context): List<String> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return emptyList()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return emptyList()
        val network = manager.activeNetwork ?: return emptyList()
        val properties = manager.getLinkProperties(network) ?: return emptyList()
        return properties.dnsServers.mapNotNull { it.hostAddress }
    }
}
