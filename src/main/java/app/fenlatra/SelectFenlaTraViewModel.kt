package app.fenlatra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.coroutine.UiState
import app.user.UserResponse
import continuation.RemoteDataSource

class SelectFenlaTraViewModel(val remoteDataSource: RemoteDataSource) : BaseViewModel() {

    /**
     * Holds the last successfully fetched portrait's id. It is null before that or when the
     * response has no data.
     */
    var selectedPortraitId: Long? = null
    /**
     * The mutable holders are written by the use-case classes, and views observe the read-only
     * aliases.
     */
    val mutablePortrait = MutableLiveData<UserResponse>()
    val portrait: LiveData<UserResponse> = mutablePortrait

    val mutableSubmitted = MutableLiveData<Boolean>()
    val submitted: LiveData<Boolean> = mutableSubmitted

    /**
     * Asks the server for a random AI portrait and publishes it through portrait.
     */
    fun fetchAiHeadPortrait() {
        launchWithUiState(
            UiState(),
            { FetchAiHeadPortrait(this@SelectFenlaTraViewModel)() },
            { result -> FetchAiHeadPortraitResult(this@SelectFenlaTraViewModel)(result) }
        )
    }

    /**
     * Makes the last fetched portrait the user's avatar; the outcome is posted to submitted.
     * Nothing is sent before a portrait has been fetched.
     */
    fun submitHeadPortrait() {
        val portraitId = selectedPortraitId ?: return
        launchWithUiState(
            UiState(),
            { SubmitAiHeadPortrait(this@SelectFenlaTraViewModel, portraitId)() },
            { result -> SubmitAiHeadPortraitResult(this@SelectFenlaTraViewModel)(result) }
        )
    }
}
