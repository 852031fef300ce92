package app.contribution3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.writing.Episode

class AuthorNotesViewModel : ViewModel() {

    val detailPath = "/api/v2/novel/authorNotes/detail"
    val savePath = "/api/v2/novel/authorNotes/save"
    val deletePath = "/api/v2/novel/authorNotes/delete"
    /**
     * Starts at -1; nothing here assigns a real id.
     */
    var currentId = -1

    val notes = MutableLiveData<Episode>()

    val saveState = MutableLiveData<Boolean>()

    val errorMessage = MutableLiveData<String>()

}
