package app.ui.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.comic.model.ChatMessage
import app.audio.source.MediaDataSourceFactories
import app.util2.AppContext
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

class BeldaVikAudioViewModel(contentViewModel: BeldaVikReadViewModel) : ViewModel() {
    /** The message being played; null when nothing is. */
    @JvmField var currentSegment: ChatMessage? = null
    var isStarted = false

    /** True while the player is playing. */
    var isPrepared = false
    val tag = "BeldaVikAudioViewModel"

    /** Each change of the player's playback state, for the rows that show it. */
    val positionState = MutableLiveData<Int>()

    /** The player's last playback state (Player.STATE_*), starting idle. */
    var playerState = 1

    /**
     * Built on first use, and playWhenReady makes playback begin as soon as media is prepared.
     */
    val player: ExoPlayer by lazy {
        val renderersFactory = DefaultRenderersFactory(AppContext.get())
        val mediaSourceFactory = DefaultMediaSourceFactory(MediaDataSourceFactories.createCacheDataSourceFactory())
        val player = ExoPlayer.Builder(AppContext.get(), renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        player.playWhenReady = true
        player.addListener(PlayerEventListener(this))
        player
    }

    override fun onCleared() {
        release()
    }

    /** Stops and releases the player, if it was started. */
    fun release() {
        stopPlay()
        if (isStarted) {
            player.release()
        }
    }

    fun stopPlay() {
        // The guard keeps the lazy player from being created just to stop it.
        if (isStarted) {
            player.stop()
        }
    }
}
