/*
 * Lazily builds a log message saying a word starts with a prefix.
 */
package spellcheck

private class StartsWithLog(
    private val word: String,
    private val prefix: String,
) : () -> String {
    override fun invoke() = "word($word) start with $prefix"
}
