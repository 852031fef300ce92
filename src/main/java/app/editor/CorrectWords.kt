/*
 * Pairs one suggested word with the item that holds its wrong word, and each pair fills one cell
 * of the suggestion row. Equality and hashing use both fields.
 */
package app.editor

class CorrectWords(
    var wordItem: CorrectWordsItem,
    var correctWords: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CorrectWords) return false
        if (wordItem != other.wordItem) return false
        if (correctWords != other.correctWords) return false
        return true
    }

    /**
     * Both fields are var, so changing either one after the object is in a hashed collection
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = wordItem.hashCode()
        result = 31 * result + correctWords.hashCode()
        return result
    }

    override fun toString(): String {
        return "CorrectWords(correctWordItem=$wordItem, correctWords=$correctWords)"
    }
}
