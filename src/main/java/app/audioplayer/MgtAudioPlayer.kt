/*
 * Plays audio in one of two ways: raw PCM chunks written to an AudioTrack from a coroutine, or a
 * URL handed to a lazily built ExoPlayer. Both ways share durationMs and positionMs and report
 * through stateListener and positionListener. For URL playback a Player.Listener is swapped in
 * after each play call, and when the player becomes ready it starts a 48 ms interval poll kept in
 * disposables. New URL plays, stop, pause and release clear those polls. ExoPlayer calls are
 * posted to the Main dispatcher, and the PCM write loop runs on IO while it posts position updates
 * back to Main.
 */
package app.audioplayer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Flowable

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.AudioTrack
import app.util2.AppContext
import app.util2.AudioUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import renvitec.mobi.mgtdownloader.audio.AudioDownloadService
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The first four constructor values go unchanged into every AudioTrack built by the PCM play path,
 * and volume is applied to both stereo channels.
 */
class MgtAudioPlayer(
    val bufferSize: Int,
    val sampleRate: Int,
    val encoding: Int,
    val channelConfig: Int,
    @set:JvmName("setVolumeValue")
    var volume: Float
) {
    /**
     * Stays null until the first PCM play, which then stops, releases and replaces it on each
     * call.
     */
    var audioTrack: AudioTrack? = null

    /**
     * Built on first access with the application context, then reused by both the once-through and
     * the repeat URL paths.
     */
    val player by lazy {
        SimpleExoPlayer.Builder(AppContext.getContext()).build()
    }

    /**
     * The PCM path derives this from the total of the valid byte counts, while the URL listeners
     * copy exoPlayer.duration once the player reaches STATE_READY.
     */
    var durationMs = 0L

    /**
     * Holds the last reported position, which PlayerEventListener compares against to skip
     * duplicate reports; stop and release reset it to 0.
     */
    var positionMs = 0L

    val disposables = CompositeDisposable()

    var stateListener: StateListener? = null

    var positionListener: PositionListener? = null

    /**
     * Only the PCM path sets this, and cancelling it ends an earlier write loop at its next
     * withContext switch.
     */
    private var playJob: Job? = null

    private var playerListener: Player.Listener? = null

    /**
     * Removing the previous listener first keeps state events from an earlier play call from
     * reaching two listeners at once.
     */
    private fun setPlayerListener(listener: Player.Listener) {
        playerListener?.let { player.removeListener(it) }
        playerListener = listener
        player.addListener(listener)
    }

    /**
     * Each pair holds a buffer and the count of valid bytes in it. For example, with seekMs 1500
     * and chunks ending at 1000, 2000 and 3000 ms, the first chunk is skipped and the last two are
     * written whole.
     */
    @SuppressLint("WrongConstant")
    fun play(seekMs: Long, dataList: List<Pair<ByteArray, Int>>) {
        // 开始播放时停止并新建audioTrack
        playJob?.cancel()
        playJob = CoroutineScope(Dispatchers.Main).launch {
            stateListener?.onStateChanged(PlayerState.INITIALIZE)
            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                encoding, bufferSize, AudioTrack.MODE_STREAM
            )
            audioTrack?.setStereoVolume(volume, volume)
            audioTrack?.play()
            stateListener?.onStateChanged(PlayerState.PLAYING)
            // Sums the Int counts as Long so large chunk lists cannot overflow, and the array
            // lengths are ignored.
            durationMs = AudioUtils.getDurationMs(
                dataList.sumOf { it.second.toLong() },
                sampleRate, encoding, AudioUtils.getChannelCount(channelConfig)
            )
            // 播放pcm会堵塞线程 需要放到IO线程
            val track = audioTrack
            // A write on an AudioTrack in MODE_STREAM blocks until its data is queued, so the loop
            // must stay off Main.
            withContext(Dispatchers.IO) {
                var sizeSoFar = 0L
                dataList.forEach { (data, size) ->
                    sizeSoFar += size
                    val positionMs = AudioUtils.getDurationMs(
                        sizeSoFar, sampleRate, encoding, AudioUtils.getChannelCount(channelConfig)
                    )
                    if (seekMs <= positionMs) {
                        // Writes to the track captured before the IO switch, not to whatever
                        // audioTrack later holds.
                        track?.write(data, 0, size)
                    }
                    // Runs after every chunk, skipped ones included, so listeners see the position
                    // move up to the seek point.
                    withContext(Dispatchers.Main) {
                        this@MgtAudioPlayer.positionMs = positionMs
                        positionListener?.onPositionChanged(positionMs)
                    }
                }
            }
        }
    }

    /**
     * Plays the URL once, starting at seekMs, and leaves progress reporting to
     * PlayerEventListener.
     */
    fun play(seekMs: Long, url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // Stops any poll left from the previous item before the new item loads.
            disposables.clear()
            stateListener?.onStateChanged(PlayerState.INITIALIZE)
            val mediaItem = getMediaItem(url)
            player.setMediaItem(mediaItem)
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.seekTo(seekMs)
            player.prepare()
            player.play()
            setPlayerListener(PlayerEventListener(this@MgtAudioPlayer, player))
        }
    }

    /**
     * Unlike play, this loops the item and uses RepeatEventListener, which seeks back to 0 and
     * never updates positionMs.
     */
    fun repeatPlay(seekMs: Long, url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            disposables.clear()
            stateListener?.onStateChanged(PlayerState.INITIALIZE)
            player.setMediaItem(getMediaItem(url))
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.seekTo(seekMs)
            player.prepare()
            player.play()
            setPlayerListener(RepeatEventListener(this@MgtAudioPlayer, player))
        }
    }

    /**
     * STOP is reported at once, before the posted ExoPlayer stop has run.
     */
    fun stop() {
        positionMs = 0L
        audioTrack?.stop()
        CoroutineScope(Dispatchers.Main).launch {
            // stop(true) of older ExoPlayer: stop and drop the media items.
            player.stop()
            player.clearMediaItems()
        }
        disposables.clear()
        stateListener?.onStateChanged(PlayerState.STOP)
    }

    /**
     * Clearing the polls freezes positionMs at its last value.
     */
    fun pause() {
        audioTrack?.pause()
        CoroutineScope(Dispatchers.Main).launch {
            player.playWhenReady = false
        }
        disposables.clear()
        stateListener?.onStateChanged(PlayerState.PAUSE)
    }

    /**
     * Reflects only ExoPlayer, not the AudioTrack path.
     */
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    /**
     * The stored value is also applied to the next AudioTrack a PCM play creates.
     */
    fun setVolume(volume: Float) {
        this.volume = volume
        audioTrack?.setStereoVolume(volume, volume)
        CoroutineScope(Dispatchers.Main).launch {
            player.volume = volume
        }
    }

    /**
     * The listeners are nulled only after RELEASED has been delivered to them.
     */
    fun release() {
        positionMs = 0L
        audioTrack?.release()
        CoroutineScope(Dispatchers.Main).launch {
            player.release()
        }
        disposables.clear()
        stateListener?.onStateChanged(PlayerState.RELEASED)
        stateListener = null
        positionListener = null
    }

    suspend fun getMediaItem(url: String): MediaItem {
        var item: MediaItem? = null
        if (url.startsWith("http://") || url.startsWith("https://")) {
            item = AudioDownloadService
                .getMediaItemForUrl(AppContext.getContext(), url)
        }
        if (item == null && url.endsWith(".pcm")) {
            item = withContext(Dispatchers.IO) {
                getPCMMediaItem(url)
            }
        }
        return item ?: MediaItem.fromUri(url)
    }

    private class PlayerEventListener(
        private val audioPlayer: MgtAudioPlayer,
        private val exoPlayer: SimpleExoPlayer
    ) : Player.Listener {

        /**
         * STATE_READY stores the duration and starts the poll, and STATE_ENDED stops every poll
         * and reports STOP.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                audioPlayer.durationMs = exoPlayer.duration
                // 定时刷新播放进度
                audioPlayer.disposables.add(
                    Flowable.interval(48L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                        CoroutineScope(Dispatchers.Main).launch {
                            val newPositionMs = audioPlayer.player.currentPosition
                            if (audioPlayer.positionMs == newPositionMs) return@launch
                            audioPlayer.positionMs = newPositionMs
                            audioPlayer.positionListener?.onPositionChanged(newPositionMs)
                            // clear() disposes this subscription too, so polling ends when the
                            // position reaches the duration.
                            if (newPositionMs >= audioPlayer.durationMs) {
                                audioPlayer.disposables.clear()
                            }
                        }
                    }
                )
                audioPlayer.stateListener?.onStateChanged(PlayerState.PLAYING)
            } else if (playbackState == Player.STATE_ENDED) {
                audioPlayer.disposables.clear()
                audioPlayer.stateListener?.onStateChanged(PlayerState.STOP)
            }
        }
    }

    private class RepeatEventListener(
        private val audioPlayer: MgtAudioPlayer,
        private val exoPlayer: SimpleExoPlayer
    ) : Player.Listener {

        /**
         * The poll only checks for the end position, and seeking to 0 there restarts the item
         * without going through STATE_ENDED.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                audioPlayer.durationMs = exoPlayer.duration
                audioPlayer.disposables.add(
                    Flowable.interval(48L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                        CoroutineScope(Dispatchers.Main).launch {
                            val newPositionMs = audioPlayer.player.currentPosition
                            if (newPositionMs >= audioPlayer.durationMs) {
                                // seekTo需要在主线程中操作
                                audioPlayer.player.seekTo(0)
                            }
                        }
                    }
                )
                audioPlayer.stateListener?.onStateChanged(PlayerState.PLAYING)
            } else if (playbackState == Player.STATE_ENDED) {
                audioPlayer.disposables.clear()
                audioPlayer.stateListener?.onStateChanged(PlayerState.STOP)
            }
        }
    }

    /**
     * Being a fun interface, it can be set with a Kotlin lambda.
     */
    fun interface StateListener {
        fun onStateChanged(state: PlayerState)
    }

    fun interface PositionListener {
        fun onPositionChanged(positionMs: Long)
    }

    /**
     * Reported in the order INITIALIZE then PLAYING by each play call, then PAUSE, STOP or
     * RELEASED by the matching method.
     */
    enum class PlayerState {
        INITIALIZE,
        PLAYING,
        PAUSE,
        STOP,
        RELEASED
    }
}
