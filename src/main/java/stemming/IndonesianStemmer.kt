/*
 * Supplies Indonesian prefix and suffix groups and a voice-like filter to the shared stemmer base.
 */
package stemming

object IndonesianStemmer : StemmerBase() {
    override val language = "indonesian"

    /**
     * Prefix groups hold two-, three- and four-letter prefixes in that order.
     */
    override val prefixes: List<List<String>> = listOf(
            listOf("ku", "ke", "di", "be", "pe", "ke", "me", "se", "di"),
            listOf("kau", "pen", "ber", "bel", "ter"),
            listOf("peng", "meng")
    )

    override val voiceLikeFilter: (String) -> Boolean = ::voiceLike

    /**
     * Suffix groups run from one to four letters.
     */
    override val suffixes: List<List<String>> = listOf(
            listOf("i"),
            listOf("ku", "mu", "an", "wi"),
            listOf("kan", "nya", "wan"),
            listOf("isme", "wati", "sasi")
    )
}
