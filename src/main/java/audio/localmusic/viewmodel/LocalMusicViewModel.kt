package audio.localmusic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio4.AudioRepository
import app.coroutine.BaseViewModel
import app.coroutine.UiState
import mobi.renvitec.community.audio.data.model.MusicData

/**
 * The mutable list is internal so extension functions in this module can publish to it, while
 * outside callers get the read-only musics.
 */
class LocalMusicViewModel(internal val repository: AudioRepository) : BaseViewModel() {
    internal val mutableMusics = MutableLiveData<List<MusicData>>()
    val musics: LiveData<List<MusicData>> get() = mutableMusics

    /**
     * Reads the device's music with the loading view shown. A non-empty list goes to musics; an
     * empty one asks for a refresh, which shows the no-data view.
     */
    fun loadMusics() {
        launchWithUiState(UiState(isShowLoadingView = true), { getMusicsCoroutine() }, { publishMusicsCoroutine(it) })
    }
}
