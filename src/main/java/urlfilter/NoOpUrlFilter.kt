/*
 * A filter that never excludes a URL: isFiltered returns false for every input.
 */
package urlfilter

class NoOpUrlFilter : UrlFilter {

    override fun isFiltered(url: String): Boolean {
        return false
    }
}
