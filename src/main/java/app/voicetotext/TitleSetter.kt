/*
 * Puts a recognized string into the controller's edit text without completing editing.
 */
package app.voicetotext

internal class TitleSetter(private val controller: VoiceRecognitionController) : (String) -> Unit {
    override fun invoke(text: String) = controller.editText.setText(text)
}
