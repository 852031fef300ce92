package stemming

import java.text.Normalizer

/**
 * Vietnamese words take no affixes, so nothing is stripped; words are composed (NFC) so that
 * letters typed with separate tone marks match the glossary, and English loanwords are looked up
 * in the common English glossary.
 */
object VietnameseStemmer : StemmerBase() {
    override val language = "vietnam"

    override val prefixes: List<List<String>> = emptyList()

    override val suffixes: List<List<String>> = emptyList()

    override val normalizer: (String) -> String = { Normalizer.normalize(it, Normalizer.Form.NFC) }

    override val needCommonEnglish: Boolean = true
}
