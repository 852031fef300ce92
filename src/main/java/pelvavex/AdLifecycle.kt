package pelvavex

/**
 * An ad that holds something beyond its loaded ad (e.g. the cached response of an HTTP ad) and
 * lets it go once the ad is shown.
 */
interface AdLifecycle {
    fun release()
}
