/*
 * Holds an episode list as LiveData, plus a plain, non-observed lastTime that starts at 0.
 */
package app.audio3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.model2.EpisodeListResponse

class StateViewModel : ViewModel() {
    val data = MutableLiveData<EpisodeListResponse>()

    var lastTime = 0L
}
