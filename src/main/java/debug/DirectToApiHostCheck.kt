/*
 * Decides whether a host should go directly to an API IP.
 */
package debug

object DirectToApiHostCheck : (String, List<String>) -> Boolean {
    override fun invoke(host: String, hostList: List<String>): Boolean {
        // Any host containing ".null" matches right away, whatever the list holds.
        if (host.contains(".null")) {
            return true
        }
        // Otherwise the host must start with one of ToonDns.pathPrefixes and also with an entry of
        // hostList.
        return ToonDns.pathPrefixes.any { host.startsWith(it) } && hostList.any { host.startsWith(it) }
    }
}
