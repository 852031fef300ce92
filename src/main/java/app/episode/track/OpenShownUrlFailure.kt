/*
 * Callable that, when invoked, throws a RuntimeException naming the given URL.
 */
package app.episode.track

class OpenShownUrlFailure(val url: String) : () -> Unit {
    override fun invoke() {
        throw RuntimeException("open shown url: $url")
    }
}
