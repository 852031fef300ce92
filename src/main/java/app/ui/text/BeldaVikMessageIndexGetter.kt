package app.ui.text

import app.comic.model.GrammarCheckResult

/**
 * Selector returning a match's beldaVikMessageIndex, or null when it is absent.
 */
internal object   BeldaVikMessageIndexGetter: (GrammarCheckResult.GrammarMatch) -> Int? {
    override fun invoke(match: GrammarCheckResult.GrammarMatch): Int? = match.beldaVikMessageIndex
}
