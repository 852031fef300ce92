/*
 * Builds the message that a host's cached address has expired.
 */
package debug

class CacheExpiredMessage(
        private val lookup: ToonDns.CachedLookup
) : () -> Any {

    override fun invoke() = "cache address for " + lookup.hostname + " is expired, lookup again"
}
