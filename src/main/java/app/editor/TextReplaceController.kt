package app.editor

import android.graphics.Color
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.EditText

/** Marks one occurrence of the searched text in the episode's content. */
class SearchHighlightSpan : BackgroundColorSpan(Color.parseColor("#66FFC107"))

/** Removes the search highlights from the content; its other spans stay. */
fun EditText.clearAllSpans() {
    val text = text ?: return
    text.getSpans(0, text.length, SearchHighlightSpan::class.java).forEach { text.removeSpan(it) }
}

/**
 * Find and replace in the episode editor: searches [replacer]'s original text in [editText],
 * highlights every occurrence, steps through them, and replaces the current one or all of them
 * with the replacer's replacement text. The search is case-sensitive and occurrences do not
 * overlap.
 */
class TextReplaceController(private val editText: EditText, private val replacer: TextReplacerView) {

    private fun query(): String = replacer.getOriginalText()

    private fun replacement(): String = replacer.replaceText.text.toString()

    private fun findMatches(query: String): List<Int> {
        val content = editText.text?.toString() ?: return emptyList()
        val matches = ArrayList<Int>()
        if (query.isEmpty()) return matches
        var index = content.indexOf(query)
        while (index >= 0) {
            matches.add(index)
            index = content.indexOf(query, index + query.length)
        }
        return matches
    }

    /**
     * Searches again and selects the first occurrence at or after [from] (the first one when none
     * follows). No occurrence leaves the counter at "0/0".
     */
    private fun search(from: Int) {
        val query = query()
        val matches = findMatches(query)
        replacer.replaceMatches = matches
        editText.clearAllSpans()
        val text = editText.text
        if (text != null) {
            matches.forEach { text.setSpan(SearchHighlightSpan(), it, it + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        replacer.replaceAllButton.visibility = View.VISIBLE
        replacer.previousIcon.visibility = View.VISIBLE
        replacer.countText.visibility = View.VISIBLE
        replacer.nextIcon.visibility = View.VISIBLE
        replacer.replaceButton.visibility = View.VISIBLE
        if (matches.isEmpty()) {
            replacer.countText.text = "0/0"
            return
        }
        select(matches.firstOrNull { it >= from } ?: matches[0])
    }

    private fun select(position: Int) {
        replacer.setCurrentMatch(position)
        editText.requestFocus()
        editText.setSelection(position, position + query().length)
    }

    /** The search button: finds and highlights every occurrence and selects the first. */
    fun replaceText() {
        search(0)
    }

    fun findNextText() {
        val matches = replacer.replaceMatches ?: return
        if (matches.isEmpty()) return
        select(matches[(replacer.currentMatchPosition + 1).mod(matches.size)])
    }

    fun findPreviousText() {
        val matches = replacer.replaceMatches ?: return
        if (matches.isEmpty()) return
        select(matches[(replacer.currentMatchPosition - 1).mod(matches.size)])
    }

    /** Replaces the selected occurrence, then moves on to the next one. */
    fun replaceCurrentText() {
        val matches = replacer.replaceMatches ?: return
        if (replacer.currentMatchPosition !in matches.indices) return
        val start = matches[replacer.currentMatchPosition]
        val replacement = replacement()
        editText.text?.replace(start, start + query().length, replacement)
        search(start + replacement.length)
    }

    /** Replaces every occurrence, from the last one back so earlier positions stay valid. */
    fun replaceAllText() {
        val query = query()
        val matches = findMatches(query)
        val replacement = replacement()
        val text = editText.text ?: return
        matches.asReversed().forEach { text.replace(it, it + query.length, replacement) }
        search(0)
    }
}
