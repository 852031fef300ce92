package app.fenlatra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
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
}
