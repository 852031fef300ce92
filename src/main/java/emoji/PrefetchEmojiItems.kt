package emoji

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import emoji.EmojiModel.EmojiItem
import handler.WorkerHelper

class PrefetchEmojiItems(private val items: List<EmojiItem>): () -> Unit{
    override fun invoke() {
        // The list is stored before any item is checked; the size comparison below counts
        // only items with an image URL and text, each distinct text once.
        EmojiHelper.emojiList = items
        val expectedSize = items.mapNotNull { item ->
            item.text?.trim()?.toString()?.takeIf { it.isNotEmpty() && !item.imageUrl.isNullOrEmpty() }
        }.distinct().size
        val imagePipeline = Fresco.getImagePipeline()
        for (item in items){
            item.text = item.text?.let { it.trim().toString() }
            // Items without an image URL or text never reach emojiMap.
            if (item.imageUrl.isNullOrEmpty() || item.text.isNullOrEmpty()) continue

            val uri = Uri.parse(item.imageUrl) ?: continue

            if (imagePipeline.isInDiskCacheSync(uri)){
                {"emoji($uri) is ready"}
                // emojiMap is changed only on the main thread; the model is saved once the map
                // holds as many entries as the list has usable distinct texts.
                WorkerHelper.runOnMainThread {
                    item.cached = true
                    EmojiHelper.emojiMap[item.text!!] = item
                    if (EmojiHelper.emojiMap.size == expectedSize){
                        EmojiHelper.model?.let {
                            EmojiHelper.decoder.launch { saveModelCoroutine(it) }
                        }
                    }
                }
                continue
            }

            // Items not in the disk cache are downloaded instead.
            WorkerHelper.runOnMainThread {
                EmojiHelper.downloadEmoji(item)
            }
        }
    }
}
