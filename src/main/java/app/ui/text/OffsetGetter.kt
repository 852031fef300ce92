/*
 * Selector returning a grammar match's offset, for use as a sort key.
 */
package app.ui.text

import app.comic.model.GrammarCheckResult

object OffsetGetter : (GrammarCheckResult.GrammarMatch) -> Int? {
    override fun invoke(match: GrammarCheckResult.GrammarMatch): Int? = match.offset
}
