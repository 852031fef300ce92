/*
 * Lazily builds a log message saying a word ends with a suffix.
 */
package spellcheck

private class EndsWithLog(
    private val word: String,
    private val suffix: String,
) : () -> String {
    override fun invoke() = "word($word) end with $suffix"
}
