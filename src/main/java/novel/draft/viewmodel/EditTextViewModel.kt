/*
 * Holds the editor's title, error text and speech state, each as MutableLiveData exposed through a
 * read-only LiveData view.
 */
package novel.draft.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.speech.SpeechState

class EditTextViewModel : ViewModel() {
    /**
     * The mutable fields are public, so any holder can post values; title returns the same
     * instance.
     */
    val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError

    val mutableSpeechState = MutableLiveData<SpeechState>()
    val speechState: LiveData<SpeechState> = mutableSpeechState
}
