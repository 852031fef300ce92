/*
 * Mutable counters for corrected words, ignored corrections and accepted corrections, each
 * starting at zero.
 */
package app.contribution

data class UserCorrectLogData(
    var allCorrectWordsCount: Int = 0,
    var ignoreCount: Int = 0,
    var acceptCount: Int = 0
)
