package stemming

/**
 * A language's word rules for the spell checker: the prefix and suffix groups stripped before a
 * word is looked up in the glossary named by [language], and optional rules for words to skip and
 * for normalizing a word first. Off until remote config turns it on.
 */
abstract class StemmerBase {
    /** Key of the language's glossary file. */
    abstract val language: String

    abstract val prefixes: List<List<String>>

    abstract val suffixes: List<List<String>>

    /** Words this accepts are never checked. */
    open val voiceLikeFilter: ((String) -> Boolean)? = null

    open val normalizer: ((newWord: String) -> String)? = null

    /** Whether the common English glossary is loaded beside the language's own. */
    open val needCommonEnglish: Boolean = false

    var enabled: Boolean = false
}

/**
 * Whether a word only imitates a sound: one unit of one to three letters said over and over
 * ("hahaha", "wkwkwk"), or a letter held three times or more ("hmmm", "aaah").
 */
fun voiceLike(word: String): Boolean {
    val lower = word.lowercase()
    if (Regex("(\\p{L})\\1\\1").containsMatchIn(lower)) {
        return true
    }
    for (unit in 1..3) {
        if (lower.length >= unit * 2 && lower.length % unit == 0 &&
            lower.chunked(unit).distinct().size == 1
        ) {
            return true
        }
    }
    return false
}
