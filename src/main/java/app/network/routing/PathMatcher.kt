package app.network.routing

/**
 * Matches a path or URI against a list of regular expressions; a pattern that is not a valid
 * regular expression matches only itself, literally.
 */
class PathMatcher(patterns: List<String>) {
    private val regexes: List<Regex> = patterns.map {
        try {
            Regex(it)
        } catch (e: Exception) {
            Regex(Regex.escape(it))
        }
    }

    fun matches(path: String?): Boolean {
        if (path == null) return false
        return regexes.any { it.matches(path) }
    }

    fun matches2(path: String?): Boolean = matches(path)
}
