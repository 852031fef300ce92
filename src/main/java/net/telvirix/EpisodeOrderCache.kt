/*
 * Holds one episode's order flag and its cache key.
 */
package net.telvirix

class EpisodeOrderCache(var episodeId: Int) {
    var reversed: Boolean = false

    /**
     * Computed on first read, so a later change to episodeId leaves the key unchanged.
     */
    val cacheKey by lazy {
        "cache:episodes:order:$episodeId"
    }
}
