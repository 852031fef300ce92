/*
 * Sorts grammar matches by ascending offset; compareValues puts a null offset before any number.
 */
package app.ui.text

import app.comic.model.GrammarCheckResult

/**
 * Orders matches by offset, smallest first.
 */
class OffsetComparator<T : Any> :
    Comparator<GrammarCheckResult.GrammarMatch> {

    override fun compare(o1: GrammarCheckResult.GrammarMatch, o2: GrammarCheckResult.GrammarMatch): Int {
        return compareValues(o1.offset, o2.offset)
    }
}
