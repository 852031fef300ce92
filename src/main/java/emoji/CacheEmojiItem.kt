package emoji

import emoji.EmojiModel.EmojiItem

/**
 * Runs on the main thread once an emoji's image has loaded: marks the item cached, puts it in
 * emojiMap under its text and saves the model once the map holds every listed item.
 */
class CacheEmojiItem(private val emoji: EmojiItem) : () -> Unit {
    override fun invoke() {
        emoji.cached = true
        emoji.text?.let { EmojiHelper.emojiMap[it] = emoji }
        if (EmojiHelper.emojiMap.size == EmojiHelper.emojiList.size) {
            EmojiHelper.model?.let {
                EmojiHelper.decoder.launch { saveModelCoroutine(it) }
            }
        }
    }
}
