/*
 * Holds the state of an audio player screen. LiveData fields cover loading, playing, pause,
 * progress, duration, buffer, readiness, errors, play mode, item and cover details, subscription,
 * favorite, next-item availability and refresh requests. The plain index and auto-play fields
 * alongside them are not observable. The companion supplies a default cover URL taken from config.
 */
package audio.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.fiction.model.FictionDetailResponse
import app.model.entry.BannerResult
import app.util2.ConfigUtil
import audio.bridge.PlayModeConfig

class AudioViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * These are plain fields, so changing them notifies no observers, unlike the LiveData below.
     */
    var playlistIndex = 0

    var playbackIndex = 0

    var autoPlay = false

    val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val playingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val pausedState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    @JvmField val progressLive: MutableLiveData<Int> = MutableLiveData<Int>()

    val durationLive: MutableLiveData<Int> = MutableLiveData<Int>()
    val bufferLive: MutableLiveData<Int> = MutableLiveData<Int>()

    val readyState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val errorState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    @JvmField val routeStatus: MutableLiveData<PlayModeConfig.PlayMode> = MutableLiveData<PlayModeConfig.PlayMode>()

    val autoPlayState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val mediaItem: MutableLiveData<FictionDetailResponse> = MutableLiveData<FictionDetailResponse>()

    val coverInfo: MutableLiveData<BannerResult> = MutableLiveData<BannerResult>()

    val subscribedState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val favoriteState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val hasNextState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /** A value here asks the player page to load its content again. */
    val refreshEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    companion object {
        // Read from config once on first access; the built-in fallback applies when no setting
        // exists.
        val audioDefaultCover by lazy {
            ConfigUtil.getGlobalString(
                "app_setting.audio_default_cover",
                "https://cdn.example/work-order/f40a85cd70d126c6998bbffc260d4e91.png"
            )
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setPlayingState(isBuffering: Boolean) {
        playingState.setValue(isBuffering)
    }

    fun setPausedState(isBuffering: Boolean) {
        pausedState.setValue(isBuffering)
    }
}
