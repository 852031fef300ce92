/*
 * Exposes the scanned local audio items as read-only LiveData. handleLocalAudios fills it after
 * fetchLocalAudiosOnIo has run.
 */
package app.novel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.model6.AudioItem
import dialog2.BeldaVikRepository

class LocalAudioViewModel(
    private val repository: BeldaVikRepository
) : BaseViewModel() {

    val localAudiosData = MutableLiveData<List<AudioItem>>()
    val localAudios: LiveData<List<AudioItem>> get() = localAudiosData
}
