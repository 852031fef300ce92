/*
 * Callable that throws a RuntimeException reporting the given URL when invoked.
 */
package app.episode.track

class ShownUrlBeforeOpenFailure(val url: String) : () -> Unit {
    override fun invoke() {
        throw RuntimeException("shown url before open episode? <- $url")
    }
}
