/*
 * Orders proofread items by ascending offset, so that a paragraph's suggestions can be sorted into
 * reading order.
 */
package app.contribution3

import app.contribution.ProofreadResponse.ProofreadItem

object OffsetComparator : Comparator<ProofreadItem> {
    override fun compare(w1: ProofreadItem, w2: ProofreadItem): Int {
        return compareValues(w1.offset, w2.offset)

    }
}
