/*
 * Connects language selection to the fragment: it starts recording on the fragment's
 * dialogController, then passes the chosen language to listener.onSubmit.
 */
package app.beldavik.ui

import app.voicetotext.VoiceInputLanguageView

class DialogSubmitCallback(val fragment: BeldaVikFragment) :
    VoiceInputLanguageView.LanguageSelectListener {
    override fun onLanguageSelected(translateLanguage: String) {
        fragment.dialogController?.startRecording()
        fragment.listener?.onSubmit(translateLanguage)
    }
}
