/*
 * Supplies a lazily built debug message that lists the emoji items EmojiHelper currently holds.
 */
package emoji

private object DownloadCompleteLog : () -> String {
    override fun invoke(): String {
        return "download complete: ${EmojiHelper.emojiList}"
    }
}
