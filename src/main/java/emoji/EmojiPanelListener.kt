/*
 * Reacts to the sticker board: page changes update EmojiInputWatcher.emojiVisible, and taps either
 * type an emoji into the watcher's EditText or hand the item to emojiSelectedCallback. Emoji
 * insertion goes through EmojiHelper.getSpannable, whose callback picks between the styled result
 * and the plain emoji text.
 */
package emoji

import app.sticker.StickerAdapter
import content.sticker.StickerResponse
import mobi.renvitec.common.event.EventReporter

class EmojiPanelListener(
    val emojiSelectedCallback: (page: Int, item: StickerResponse.StickerItem) -> Unit,
    val inputWatcher: EmojiInputWatcher
) : StickerAdapter.OnStickerActionListener {

    override fun onPageSelected(position: Int) {
        // Page 0 counts as the emoji page; any other index clears the flag and reports nothing.
        if (position == 0) {
            EmojiInputWatcher.emojiVisible = true
            EventReporter.reportCommonShow("emoji展示", null)
        } else {
            EmojiInputWatcher.emojiVisible = false
        }
    }

    override fun onStickerClick(position: Int, item: StickerResponse.StickerItem) {
        val watcher = inputWatcher
        if (item is EmojiItemEvent) {
            val emoji = item.emoji
            // An emoji item with null text inserts nothing.
            emoji.text?.let {
                val text = it
                EmojiHelper.getSpannable(text) { result ->
                    watcher.imEditTextEmojiAdapter.notCheckNextTextChanged = true
                    result?.let {
                        watcher.commentEditText.text.insert(
                            watcher.commentEditText.selectionEnd,
                            it
                        ) ?: run {
                            watcher.commentEditText.text.insert(
                                watcher.commentEditText.selectionEnd,
                                emoji.text
                            )
                        }
                    } ?: run {
                        // A null span result falls back to inserting the raw emoji text at the
                        // cursor.
                        watcher.commentEditText.text.insert(
                            watcher.commentEditText.selectionEnd,
                            emoji.text
                        )
                    }
                }
            }
        } else {
            emojiSelectedCallback(position, item)
        }
    }
}
