package emoji

/**
 * Adapts a SpanResult callback to a plain CharSequence one: a non-null result is passed on,
 * otherwise the original text if isCallText, else null.
 */
class EmojiTextCallback(
    private val isCallText: Boolean,
    private val callback: (param: CharSequence?) -> Unit,
    private val text: CharSequence
) : (EmojiHelper.SpanResult?) -> Unit {
    override fun invoke(spanResult: EmojiHelper.SpanResult?) {
        spanResult?.result?.let {
            callback(it)
        } ?: run {
            if (isCallText) {
                callback(text)
            } else {
                callback(null)
            }
        }
    }
}
