/*
 * Swaps the last entry of the dialog's sticker adapter for the chosen sticker, or just adds it
 * when the adapter is empty; the index argument is ignored.
 */
package app.comment.input

import content.sticker.StickerResponse

class AppendCommentHandler(private val fragment: CommentInputDialog) : Function2<Int, StickerResponse.StickerItem, Unit> {
        override fun invoke(index: Int, sticker: StickerResponse.StickerItem) {
            if (fragment.getStickerAdapter().itemCount >= 1) fragment.getStickerAdapter().removeItem(fragment.getStickerAdapter().itemCount - 1)
            fragment.getStickerAdapter().addItem(sticker)
        }
}
