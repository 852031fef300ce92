/*
 * Plays timed sound effects on one shared player: playSoundEffects runs a millisecond ticker from
 * startTime to endTime. On the tick where an effect is due, it loads the effect's file through
 * createMediaItem, seeks into it and starts playback. The active flag is set by playSoundEffects
 * and cleared by pause and stop, and it decides whether a tick may start an effect. Stop also
 * disposes the ticker, and each new call disposes the previous one, so only one ticker is live at
 * a time. A lazily built companion instance is shared through getInstance.
 */
package app.audioplayer

import android.net.Uri
import app.buffer.CollectionUtils2
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import mobi.renvitec.module.base.models.SoundEffectData
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class SoundEffectPlayer : BaseAudioPlayer() {

    val listeners by lazy { CopyOnWriteArrayList<Player.Listener>() }
    var pendingId: Int? = null
    /**
     * Pause, stop and playSoundEffects write this from the caller's thread, and ticks read it on
     * the main thread, which is why it is volatile.
     */
    @Volatile
    private var active: Boolean = false

    fun createMediaItem(uri: Uri): MediaItem {
        val file = File(uri.toString().substring(6))
        val md5 = CollectionUtils2.md5(file)
        // Only a real file gets a cache key of its path plus its content hash, so a file edited at
        // the same path gets a new key.
        val mediaItem: MediaItem = if (file.isFile) {
            MediaItem.Builder().setUri(uri).setCustomCacheKey(file.absolutePath + md5)
                .build()
        } else {
            MediaItem.Builder().setUri(uri).build()
        }
        return mediaItem
    }

    private var playbackDisposable: Disposable? = null

    override fun stop() {
        active = false
        player.stop()
        player.clearMediaItems()
        playbackDisposable?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun pause() {
        active = false
        player.playWhenReady = false
    }

    fun playSoundEffects(startTime: Long, endTime: Long, effects: List<SoundEffectData>) {
        active = true
        // Disposing the old ticker first keeps two ranges from driving the one player at the same
        // time.
        playbackDisposable?.let { if (!it.isDisposed) it.dispose() }
        // Emits one tick per millisecond, starting at startTime.
        playbackDisposable =
            Observable.intervalRange(startTime, endTime - startTime, 0, 1, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val overlappingEffects =
                        effects.filterTo(ArrayList()) { effect ->
                            // Keeps effects that have not ended before startTime.
                            startTime < effect.startTime + effect.duration
                        }
                    // An effect fires on the tick equal to its startTime, or on the first tick if it
                    // began earlier; if several match, the first in the list wins.
                    val effectsOfTime: SoundEffectData? =
                        overlappingEffects.firstOrNull { you ->
                            you.startTime == it || (it == startTime && you.startTime < startTime)
                        }
                    if (effectsOfTime != null && effectsOfTime.filePath != null && active) {
                        effectsOfTime.filePath?.let { filePath ->
                            val uri = Uri.parse("pcm://${filePath}")
                            player.setMediaItem(createMediaItem(uri))
                        }
                        // Starting partway through an effect seeks into it: an effect at 1000 with
                        // playback from 1500 seeks to 500 ms, while an effect that starts later
                        // plays from 0.
                        val offset =
                            when {
                                startTime > effectsOfTime.startTime ->
                                    startTime - effectsOfTime.startTime
                                else ->
                                    0L
                            }
                        player.seekTo(offset)
                        player.prepare()
                        player.play()
                    }
                }
    }


    val isPlaying: Boolean
        get() {
            return player.isPlaying
        }


    companion object {

        @get:JvmName("instanceValue")
        private val instance by lazy { SoundEffectPlayer() }

        @JvmStatic
        fun getInstance(): SoundEffectPlayer {

            return instance
        }
    }

}
