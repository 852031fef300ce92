package emoji

import handler.WorkerHelper

suspend fun getSpannedEmojiText(text: CharSequence, callback: (EmojiHelper.SpanResult?) -> Unit){
    val result = EmojiHelper.processSpans(text)
    // The callback always runs on the main thread, even when the result is null.
    WorkerHelper.runOnMainThread{ callback(result) }
}

/** Runs [getSpannedEmojiText] on the emoji decoder worker, as the Kotlin callers do; for Java callers. */
fun launchSpannedEmojiText(text: CharSequence, callback: (EmojiHelper.SpanResult?) -> Unit) {
    EmojiHelper.decoder.launch { getSpannedEmojiText(text, callback) }
}
