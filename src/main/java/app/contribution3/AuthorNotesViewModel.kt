package app.contribution3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.writing.Episode
import app.callbacks3.BaseResponse
import app.util2.ApiRequests

class AuthorNotesViewModel : ViewModel() {

    val detailPath = "/api/v2/novel/authorNotes/detail"
    val savePath = "/api/v2/novel/authorNotes/save"
    val deletePath = "/api/v2/novel/authorNotes/delete"
    /**
     * Starts at -1 (a new note); the detail page sets the id of the note it edits.
     */
    var currentId = -1

    val notes = MutableLiveData<Episode>()

    @JvmField val saveState = MutableLiveData<Boolean>()

    val errorMessage = MutableLiveData<String>()

    /**
     * The note as typed; the detail page's text watchers keep these current.
     */
    var title = ""
    var content = ""

    /**
     * Saves the note, as a new one while currentId is -1. Success sets saveState to true; a
     * failure posts the server's error message.
     */
    fun doSave() {
        val body = HashMap<String, String>()
        if (currentId != -1) body["id"] = currentId.toString()
        body["title"] = title
        body["content"] = content
        ApiRequests.postWithParams(savePath, null, body, ApiRequests.ResponseListener<BaseResponse> { result, _, _ ->
            if (ApiRequests.isSuccessResponse(result)) {
                saveState.value = true
            } else {
                errorMessage.value = ApiRequests.getErrorMessage(result)
            }
        }, BaseResponse::class.java)
    }

}
