package emoji

import emoji.EmojiModel.EmojiItem

/**
 * Runs on the main thread once an emoji's image has loaded: marks the item cached, puts it in
 * emojiMap under its text and saves the model once the map holds every usable listed item.
 */
class CacheEmojiItem(private val emoji: EmojiItem) : () -> Unit {
    override fun invoke() {
        emoji.cached = true
        emoji.text?.let { EmojiHelper.emojiMap[it] = emoji }
        // Only items with an image URL and text reach the map, each distinct text once.
        val expectedSize = EmojiHelper.emojiList.mapNotNull { item ->
            item.text?.trim()?.toString()?.takeIf { it.isNotEmpty() && !item.imageUrl.isNullOrEmpty() }
        }.distinct().size
        if (EmojiHelper.emojiMap.size == expectedSize) {
            EmojiHelper.model?.let {
                EmojiHelper.decoder.launch { saveModelCoroutine(it) }
            }
        }
    }
}
