package renvitec.mobi.contribution.correction.spell

/**
 * Splits names (such as a work's role names) into the words the spell checker looks at, so they
 * can be added to a glossary.
 */
object SpellWordMatcher {
    private val wordPattern = Regex("\\p{L}+")

    /** One word of a name, as written. */
    class Match(val word: StringBuilder)

    /** Every word of every name, in order; "Anna Lee" gives "Anna" and "Lee". */
    fun match(names: List<String>): List<Match> =
        names.flatMap { name -> wordPattern.findAll(name).map { Match(StringBuilder(it.value)) }.toList() }
}
