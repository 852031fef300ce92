/*
 * Holds one flagged wrong word and its set of suggested replacements, plus start and end offsets
 * that default to -1. Equality and hashing use only the word and the set, so two items that differ
 * only in offsets compare equal.
 */
package app.editor

class CorrectWordsItem(
    // 错误词
    var wrongWord: String,
    var correctWordSet: MutableSet<String>
) {
    // 用于保存实际位置
    var startOffset = -1
    var endOffset = -1
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CorrectWordsItem) return false

        if (wrongWord != other.wrongWord) return false
        if (correctWordSet != other.correctWordSet) return false

        return true
    }

    override fun hashCode(): Int {
        var result = wrongWord.hashCode()
        result = 31 * result + correctWordSet.hashCode()
        return result
    }

    override fun toString(): String {
        return "CorrectWordsItem(wrongWord=$wrongWord, correctWords=$correctWordSet)"
    }
}
