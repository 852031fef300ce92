/*
 * After each edit of the search field, enables search only for non-empty text. It then returns the
 * buttons to their search-only state and clears spans from the host's content editor.
 */
package app.editor

import android.text.Editable
import app.listeners.EpisodeEditCallback
import app.ui.text.clearAllSpans

class SearchTextChangedAction(
    private val textReplacer: TextReplacerView,
    private val listener: TextReplacerView.TextReplacerListener?
) : (Editable) -> Unit {
    override fun invoke(text: Editable) {
        textReplacer.searchButton.isEnabled = text.length > 0
        textReplacer.resetButtons()
        (listener as EpisodeEditCallback).activity.contentEditText.clearAllSpans()
    }
}
