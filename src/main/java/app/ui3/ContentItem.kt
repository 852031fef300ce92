/*
 * Holds one proofread paragraph, its flagged words and its serial number, plus the range of the
 * word last tapped (start -1 means none).
 */
package app.ui3

import app.contribution.ProofreadResponse.ProofreadItem

internal data class ContentItem(
    var content: String,
    var words: List<ProofreadItem>,
    var serNo: Int
) {
    var highlightStart = -1
    var highlightLength = 0
}
