package app.speech

/** What the speech input dialog reports to the editor. */
sealed class SpeechState {
    /** The typed or spoken text is being taken; a result follows. */
    object Processing : SpeechState()

    /** The text the user confirmed. */
    class OnResult(val text: String) : SpeechState()

    /** The dialog asked for the voice input widget to be shown. */
    object WidgetVisible : SpeechState()
}
