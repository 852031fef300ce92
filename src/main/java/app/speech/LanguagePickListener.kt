/*
 * Handles a tapped language name. If the name is in the dialog's map, it puts its locale code and
 * the name into the shared view model; in every case it dismisses the dialog.
 */
package app.speech

import app.language.LanguageAdapter

class LanguagePickListener(private val dialog: LanguagePickerDialog) : LanguageAdapter.LanguageSelectListener{

    override fun onLanguageSelected(name:String){

        dialog.languageMap[name]?.let {
            dialog.viewModel.mutableVoiceLanguage.value = it
            dialog.viewModel.mutableSpeechState.value = name
        }

        dialog.dismiss()
    }
}
