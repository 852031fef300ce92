/*
 * Sets up speech recognition for a SpeechInputManager when invoked. It takes the activity from the
 * manager's weak reference and creates a recognizer, a free-form recognition intent and a
 * SpeechRecognitionListener, then moves the state to IDLE. If the device offers no recognition
 * service, it moves the state to INITIALIZE_FAILED instead. Either state is then reported to the
 * manager's listener. StartListeningAction relies on the recognizer and intent stored here.
 */
package app.ui.text

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

class InitSpeechRecognizerAction internal constructor(speechInputManager: SpeechInputManager) :
    () -> Unit {
    private val speechInputManager: SpeechInputManager

    init {
        this.speechInputManager = speechInputManager
    }

    override fun invoke() {
        // If the activity was never set or has been collected, this returns without changing state
        // or notifying the listener.
        val activity: Activity = this.speechInputManager.activityRef?.get() ?: return

        if (SpeechRecognizer.isRecognitionAvailable(activity)) {
            this.speechInputManager.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(
                activity
            )
            this.speechInputManager.recognizerIntent =
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                }
            this.speechInputManager.speechRecognizer?.setRecognitionListener(
                SpeechRecognitionListener(this.speechInputManager)
            )
            this.speechInputManager.state = SpeechInputManager.SpeechState.IDLE
        } else {
            this.speechInputManager.state = SpeechInputManager.SpeechState.INITIALIZE_FAILED
        }

        this.speechInputManager.listener?.onStateChanged(this.speechInputManager.state)
    }
}
