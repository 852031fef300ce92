package app.voicetotext

import android.speech.RecognizerIntent

/**
 * Applies a newly selected recognition language to the speech recognizer.
 */
class LanguageSelectHandler(private val controller: VoiceRecognitionController) :
  (String) -> Unit {

  override fun invoke(language: String) {
    // The listener is told recording stopped before the language changes. A null recognizerIntent
    // is skipped.
    controller.listener.onStopped()
    controller.recognizerManager.lastError = language
    controller.recognizerManager.recognizerIntent
      ?.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE,
        language
      )
  }

}
