/*
 * Starts the recognizer with the stored intent, sets the state to LISTENING and reports it,
 * returning null when no listener is set. The state changes even when no recognizer exists.
 */
package app.ui.text

import app.ui.text.SpeechInputManager.SpeechState

internal class StartListeningAction(speechInputManager: SpeechInputManager) :
    () -> Unit? {

    private val speechInputManager: SpeechInputManager

    init {
        this.speechInputManager = speechInputManager
    }

    override fun invoke(): Unit? {
        this.speechInputManager.speechRecognizer?.startListening(this.speechInputManager.recognizerIntent)
        this.speechInputManager.state = SpeechState.LISTENING
        return this.speechInputManager.listener?.onStateChanged(this.speechInputManager.state)
    }
}
