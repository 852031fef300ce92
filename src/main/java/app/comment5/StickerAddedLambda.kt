/*
 * Replaces the trailing sticker with the chosen one by removing the adapter's last item, if there
 * is any, and then appending. One existing sticker therefore becomes exactly one new sticker.
 */
package app.comment5

import content.sticker.StickerResponse
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity

class StickerAddedLambda(private val activity: ScoreAndCommentActivity) : (Int, StickerResponse.StickerItem) -> Unit {
    override fun invoke(id: Int, sticker: StickerResponse.StickerItem) {
        // clear last sticker first
        if (activity.expressionAdapter.itemCount >= 1)
            activity.expressionAdapter.removeItem(activity.expressionAdapter.itemCount - 1)
        // add the new sticker
        activity.expressionAdapter.addItem(sticker)
    }
}
