/*
 * Holds the state of one speech-input session, which InitSpeechRecognizerAction,
 * StartListeningAction and SpeechRecognitionListener read and write. That state is the recognizer
 * and intent, the host activity, the current state, and the listener told of results, errors and
 * state changes.
 */
package app.ui.text

import android.app.Activity
import android.content.Intent
import android.speech.SpeechRecognizer
import app.permission.PermissionRequester
import java.lang.ref.WeakReference

class SpeechInputManager {

    var listener: SpeechListener? = null

     var speechRecognizer: SpeechRecognizer? = null

    var recognizerIntent: Intent? = null

    /**
     * Held weakly so the manager does not keep the activity alive; initialization returns early
     * once it is cleared.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Stays UNINITIALIZED until initialization sets IDLE or INITIALIZE_FAILED; starting sets
     * LISTENING, and any state but IDLE keeps the recognition listener restarting.
     */
    var state: SpeechState = SpeechState.UNINITIALIZED

    var lastError: String? = null

    var resultCallback: PermissionRequester? = null

    /**
     * Names for SpeechRecognizer error codes; the recognition listener reports codes absent here
     * as an empty string.
     */
    val errorMessages: Map<Int, String> = mapOf(
        SpeechRecognizer.ERROR_NETWORK_TIMEOUT to "ERROR_NETWORK_TIMEOUT",
        SpeechRecognizer.ERROR_NETWORK to "ERROR_NETWORK",
        SpeechRecognizer.ERROR_AUDIO to "ERROR_AUDIO",
        SpeechRecognizer.ERROR_SERVER to "ERROR_SERVER",
        SpeechRecognizer.ERROR_CLIENT to "ERROR_CLIENT",
        SpeechRecognizer.ERROR_SPEECH_TIMEOUT to "ERROR_SPEECH_TIMEOUT",
        SpeechRecognizer.ERROR_NO_MATCH to "ERROR_NO_MATCH",
        SpeechRecognizer.ERROR_RECOGNIZER_BUSY to "ERROR_RECOGNIZER_BUSY",
        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS to "ERROR_INSUFFICIENT_PERMISSIONS",
        SpeechRecognizer.ERROR_TOO_MANY_REQUESTS to "ERROR_TOO_MANY_REQUESTS",
        SpeechRecognizer.ERROR_SERVER_DISCONNECTED to "ERROR_SERVER_DISCONNECTED",
        SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED to "ERROR_LANGUAGE_NOT_SUPPORTED",
        SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE to "ERROR_LANGUAGE_UNAVAILABLE"
    )

    interface SpeechListener {
        fun onResults(results: String)
        fun onError(error: String)
        fun onStateChanged(state: SpeechState)
    }

    enum class SpeechState {
        UNINITIALIZED,
        IDLE,
        LISTENING,
        INITIALIZE_FAILED
    }


    /**
     * One hypothesis: its index in the recognizer's results, its text and its confidence score.
     */
    data class RecongnziedResult(
        var index: Int,
        var text: String,
        var score: Float,
    )
}
