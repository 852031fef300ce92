/*
 * Builds a new ThemedStickerAdapter with a null argument on every call.
 */
package app.comment.input

import app.sticker.ThemedStickerAdapter

object EmptyStateFactory : Function0<ThemedStickerAdapter> {
    override fun invoke(): ThemedStickerAdapter {
        return ThemedStickerAdapter(null)
    }
}
