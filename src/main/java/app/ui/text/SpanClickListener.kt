/*
 * Receives the grammar match of a tapped span; the match may be null.
 */
package app.ui.text

import app.comic.model.GrammarCheckResult

interface SpanClickListener {
    fun onClick2(match: GrammarCheckResult.GrammarMatch?)
}
