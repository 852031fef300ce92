/*
 * Resolves the cached lookup again when it is run as an action.
 */
package debug

class CacheRefreshAction(
        private val lookup: ToonDns.CachedLookup
) : () -> Unit {

    override fun invoke() {
        CacheExpiredMessage(lookup)
        lookup.resolve()
    }
}
