/*
 * Wraps an EmojiItem so it can travel as a StickerResponse.StickerItem.
 */
package emoji

import content.sticker.StickerResponse
import emoji.EmojiModel.EmojiItem

class EmojiItemEvent(val emoji: EmojiItem): StickerResponse.StickerItem()
