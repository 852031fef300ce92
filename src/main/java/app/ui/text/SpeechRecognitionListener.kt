/*
 * Receives SpeechRecognizer callbacks for a SpeechInputManager and forwards only errors and final
 * results to the manager's listener; the other callbacks do nothing. After a result it calls
 * startListening again with the stored intent whenever the state is not IDLE, so recognition runs
 * as a loop. An error restarts the loop under the same state check unless the error is one listed
 * in isPersistentError.
 */
package app.ui.text

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import app.ui.text.SpeechInputManager.SpeechState
import java.util.Objects

internal class SpeechRecognitionListener(speechInputManager: SpeechInputManager) :
    RecognitionListener {

    private val speechInputManager: SpeechInputManager

    init {
        this.speechInputManager = speechInputManager
    }

    override fun onReadyForSpeech(params: Bundle?) {
    }

    override fun onBeginningOfSpeech() {
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
    }

    /**
     * Error codes without a known name arrive as an empty string. Unless the state is IDLE or the
     * error is persistent, listening restarts with the same intent, so recognition keeps going
     * after transient errors.
     */
    override fun onError(error: Int) {
        val errorText: String = this.speechInputManager.errorMessages[error] ?: ""
        speechInputManager.listener?.onError(errorText)
        if (this.speechInputManager.state != SpeechState.IDLE && !isPersistentError(error)) {
            // A null intent means nothing restarts. Inside run the intent is this, so the
            // qualified this is needed to reach the listener's own manager.
            this.speechInputManager.recognizerIntent?.run {
                this@SpeechRecognitionListener.speechInputManager.speechRecognizer
                    ?.startListening(this)
            }
        }
    }

    override fun onResults(results: Bundle?) {
        Objects.toString(results)

        val scores: ArrayList<SpeechInputManager.RecongnziedResult> = arrayListOf()

        // Pairs each confidence score with the recognition string at the same index; a missing
        // results list gives empty text. For scores [0.9, 0.4] and results ["hello", "hallo"],
        // this builds (0, "hello", 0.9) and (1, "hallo", 0.4).
        results?.getFloatArray("confidence_scores")?.forEachIndexed { index: Int, score: Float ->
            scores.add(
                SpeechInputManager.RecongnziedResult(
                    index,
                    results.getStringArrayList("results_recognition")?.get(index) ?: "",
                    score
                )

            )
        }


        if (scores.size > 1) {
            // highest score first
            scores.sortWith { first, second -> if (first.score >= second.score) -1 else 0 }
        }

        // With no scores, for example when the bundle lacks confidence_scores, an empty string is
        // reported as the result.
        val text: String = if (scores.isNotEmpty()) scores.first().text else ""
        this.speechInputManager.listener?.onResults(text)
        // Only IDLE ends the listening loop here.
        if (this.speechInputManager.state != SpeechState.IDLE) {
            this.speechInputManager.recognizerIntent?.run {
                this@SpeechRecognitionListener.speechInputManager.speechRecognizer
                    ?.startListening(this)
            }
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {
    }

    /**
     * Errors after which onError does not restart listening: missing permissions, a busy
     * recognizer, too many requests, and an unsupported or unavailable language.
     */
    private fun isPersistentError(error: Int): Boolean =
        error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS ||
            error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY ||
            error == SpeechRecognizer.ERROR_TOO_MANY_REQUESTS ||
            error == SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED ||
            error == SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

}
