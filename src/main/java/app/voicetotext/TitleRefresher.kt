/*
 * Copies a recognized string into the controller's edit text, then completes editing.
 */
package app.voicetotext

internal class TitleRefresher(private val controller: VoiceRecognitionController) : (String) -> Unit {
    override fun invoke(it: String) {
        controller.editText.setText(it)
        controller.completeEditing()
    }
}
