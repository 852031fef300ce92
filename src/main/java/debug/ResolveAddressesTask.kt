/*
 * Resolves a hostname through the system resolver and appends every address to a list the caller
 * owns.
 */
package debug

import java.net.InetAddress

class ResolveAddressesTask(
        private val hostname: String,
        private val result: MutableList<InetAddress>
) : () -> Unit {

    override fun invoke() {
        // A host that cannot be resolved throws here, and the exception goes to whoever runs the
        // task.
        val ip = InetAddress.getAllByName(hostname)
        if (ip.isNotEmpty()) {
            result.addAll(ip)
        }
    }
}
