/*
 * Maps a (url, host) pair to its url for use as a joinToString transform.
 */
package download4

object FirstOfPairFunction : (Pair<String, String?>) -> CharSequence {

    override fun invoke(it: Pair<String, String?>): CharSequence {
        return it.first
    }
}
