/*
 * Lazily builds a log message saying a word's match form is in notInFullGlossaryCache.
 */
package spellcheck

private class NotInFullGlossaryCacheLog(
    private val word: String,
    private val needMatchWord: String,
) : () -> String {
    override fun invoke() =
        "word($word): needMatchWord($needMatchWord) in notInFullGlossaryCache"
}
