/*
 * Keeps a rewards response, a sign-in day and a count as replaceable LiveData fields that holders
 * of this view model set and observe.
 */
package app.audio3

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.model2.RewardsResponse
import app.model2.SignInResponse

class AudioEffectViewModel(application: Application) : AndroidViewModel(application) {
    var detail = MutableLiveData<RewardsResponse>()
    var state = MutableLiveData<SignInResponse.SignInDay>()
    var count = MutableLiveData<Int>()
}
