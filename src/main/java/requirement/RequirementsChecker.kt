package requirement

import ad.callbacks.AdEventListener
import android.view.View
import app.editor.ProofreadCard

/**
 * The dialog-novel editor's grammar-check panel: the same proofreading card that the fiction editor
 * shows (found in the window's views, its suggestions handled by [listener]), plus the two counts
 * that the publish report sends, which the fiction editor keeps on its ArticleDataProcessor:
 * grammar matches found and suggestions applied. The listener updates the counts.
 */
class RequirementsChecker(contentId: Int, rootView: View, listener: AdEventListener) {
    @JvmField
    val card = ProofreadCard(contentId, rootView, listener)

    @JvmField
    val panelView: View = card.replacementLayout

    @JvmField
    var matchCount = 0

    @JvmField
    var unusedCount = 0
}
