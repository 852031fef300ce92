/*
 * Holds the selectable voice languages and the chosen language and speech state as LiveData.
 */
package novel.draft.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LanguageSelectViewModel : ViewModel(){

    /**
     * Eleven language tags in a fixed display order.
     */
    val languageCodes: List<String> = listOf("en-GB", "en-US", "en-IN", "id-ID", "vi-VN", "es-ES", "es-MX", "es-CO", "pt-PT", "pt-BR", "th-TH")

    val mutableVoiceLanguage = MutableLiveData<String>()
    val voiceLanguage: LiveData<String> = mutableVoiceLanguage

    /**
     * Unlike EditTextViewModel, the speech state here is a String, not SpeechState.
     */
    val mutableSpeechState = MutableLiveData<String>()
    val speechState: LiveData<String> = mutableSpeechState
}
