package app.editor

/**
 * Receives the choices made in the correction list: take a suggested word for an item, or dismiss
 * the item and keep the original word.
 */
interface VoiceInputCallback {
    fun onReplaceRequested(correctWordItem: CorrectWordsItem, correctWord: String)

    fun onDismissRequested(correctWordItem: CorrectWordsItem)
}
