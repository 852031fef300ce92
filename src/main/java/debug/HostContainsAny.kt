/*
 * Checks whether any list entry is a substring of the host; an empty list gives false.
 */
package debug

object HostContainsAny : (String, List<String>) -> Boolean {
    override fun invoke(host: String, hostList: List<String>): Boolean {
        return hostList.isNotEmpty() && hostList.any { host.contains(it) }
    }
}
