package app.ui.text

import app.common.CommonUtils
import app.comic.model.GrammarCheckResult

/**
 * Orders matches by offset. Null offsets are placed by CommonUtils.compareNullable.
 */
class OffsetComparator<T : Any> :
    Comparator<GrammarCheckResult.GrammarMatch> {

    override fun compare(o1: GrammarCheckResult.GrammarMatch, o2: GrammarCheckResult.GrammarMatch): Int {
        return CommonUtils.compareNullable(o1.offset, o2.offset)
    }
}
