package audio.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.effect.RecordStore
import app.audio.mix.AudioMixer
import app.audio4.AudioRepository
import app.audioplayer.MgtAudioPlayer
import app.coroutine.BaseViewModel
import app.util2.AppHelper
import mobi.renvitec.community.audio.resource.BgmListResultModel
import mobi.renvitec.community.audio.resource.BgmResource

class MusicViewModel(
    private val audioRepository: AudioRepository,
    val recordStore: RecordStore,
) :
    BaseViewModel() {

    /**
     * Passed as-is to every fetch. Nothing here advances them between pages.
     */
    var offset: Long = 0
    var pageSize = 0

    /** The template and type the music list was opened for, from the screen's arguments. */
    var templateId: Long = 0
    var type = 0

    private val mutableBgmList = MutableLiveData<List<BgmResource>>()
    val bgmList: LiveData<List<BgmResource>> = mutableBgmList

    private val mutableLoadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = mutableLoadingState

    private val mutableEmpty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = mutableEmpty

    /** Set to true once a BGM was chosen and the list and mix data were updated. */
    val bgmSelectedEvent = MutableLiveData<Boolean>()

    private val mutableStopped = MutableLiveData<Boolean>()
    val stopped: LiveData<Boolean> = mutableStopped

    /** Whether the recording (and so its music) is playing; the record page's controls set it. */
    val isPlaying = MutableLiveData(false)

    /** Set true when the recording reaches its time limit (AudioControlsBinder via ObserverDispatcher case 6). */
    @JvmField val favoriteState = MutableLiveData<Boolean>()

    fun setPlaying(playing: Boolean) {
        isPlaying.value = playing
    }

    fun onPlayerStopped() {
        // With no player, stopped is still set to true.
        RecordStore.player?.pause()
        mutableStopped.value = true
    }

    private val mixerStateListener = object : AudioMixer.MixerStateListener {
        override fun onStateChanged(state: MgtAudioPlayer.PlayerState) {
            if (state == MgtAudioPlayer.PlayerState.STOP) {
                onPlayerStopped()
            }
        }
    }

    init {
        // This replaces any listener already on the shared player. A STOP state pauses playback
        // and flags stopped.
        RecordStore.player?.stateListener = mixerStateListener
    }

    override fun onCleared() {
        val player = RecordStore.player
        if (player != null && player.stateListener === mixerStateListener) {
            player.stateListener = null
        }
        super.onCleared()
    }

    suspend fun fetchBackgroundMusicsCoroutine(): BgmListResultModel? {
        val context = AppHelper.getContext()
        return audioRepository.fetchBackgroundMusics(context, offset, pageSize)
    }

    fun fetchBackgroundMusicsResultCoroutine(result: BgmListResultModel?) {
        if (result != null) {
            // A null result, null data or an empty list leaves bgmList as it was, and empty is not
            // updated here.
            result.data?.let {
                if (it.isNotEmpty()) {
                    mutableBgmList.value = it
                }
            }
        }
    }

}
