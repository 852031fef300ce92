/*
 * Holds the audio repository and the observable music list, which extension functions in this
 * package fill.
 */
package audio.localmusic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio4.AudioRepository
import app.coroutine.BaseViewModel
import mobi.renvitec.community.audio.data.model.MusicData

class LocalMusicViewModel(internal val repository: AudioRepository) : BaseViewModel() {
    /**
     * Only code in this module writes it; outside observers see it read-only through musics.
     */
    internal val mutableMusics = MutableLiveData<List<MusicData>>()
    val musics: LiveData<List<MusicData>> get() = mutableMusics
}
