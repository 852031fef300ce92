package app.ui.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.comic.model.ChatMessage
import app.media.DataSourceFactoryProvider
import app.util2.AppContext
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

class BeldaVikAudioViewModel(contentViewModel: BeldaVikReadViewModel) : ViewModel() {
    var playingMessage: ChatMessage? = null
    var isStarted = false
    val tag = "BeldaVikAudioViewModel"
    private val _playerState = MutableLiveData<Int>()
    val playerState: LiveData<Int> = _playerState
    var state = 1

    /**
     * Built on first use, and playWhenReady makes playback begin as soon as media is prepared.
     */
    val player: ExoPlayer by lazy {
        val renderersFactory = DefaultRenderersFactory(AppContext.get())
        val mediaSourceFactory = DefaultMediaSourceFactory(DataSourceFactoryProvider.get())
        val player = ExoPlayer.Builder(AppContext.get(), renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        player.playWhenReady = true
        player.addListener(AudioPlayerListener(this))
        player
    }

    override fun onCleared() {
        stopPlay()
    }

    fun stopPlay() {
        // The guard keeps the lazy player from being created just to stop it.
        if (isStarted) {
            player.stop()
        }
    }
}
