/*
 * Previews a recorded voice mixed with an accompaniment, using an AudioMixer built in prepare()
 * from the audio data held in RecordStore. prepare() resets the timer and the state LiveData,
 * builds the mixer, and wires its position and state callbacks back into progress and playState.
 * It then starts observing volume, so RecordStore updates re-apply the players' volumes. seekTo()
 * restarts the tracks from a position in a way chosen by the sign of the voice delay, and
 * togglePlayPause() and restorePosition() resume through it. An EventBus subscription pauses
 * playback on foreground/background events, and onCleared() unregisters it and releases the
 * player.
 */
package app.audio.effect
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableObserveOn
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn

import android.app.Application
import app.audio.mix.AccompanimentProgressListener
import app.audio.mix.AccompanimentStartCallback
import app.audio.mix.AudioMixer
import app.audio.mix.LabelRefreshConsumer
import app.audio.mix.MixerStateRelay
import app.audio.mix.PauseStateRelay
import app.audio.mix.PlayerStateRelay
import app.audio.mix.ProgressCompletionListener
import app.audio.mix.ProgressEndListener
import app.audio.mix.RefreshConsumer
import app.audio.mix.SeekStateRelay
import app.audio.mix.VoiceDelayCallback
import app.audio.mix.VoiceProgressListener
import app.audioplayer.MgtAudioPlayer
import app.common.CommonUtils
import app.quality.DispatchRunnable
import handler.MainThread
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import model.state.ToggleState

/**
 * Subclasses supply the template. The player is built only in prepare(), so pause and seekTo
 * require prepare() to have built it first.
 */
abstract class AudioPlaybackViewModel(application: Application) :
    androidx.lifecycle.AndroidViewModel(application) {
    abstract val template: AudioCommunityTemplate

    /**
     * Holds maxDuration and the elapsed position. prepare() resets it, and the mixer's position
     * listener advances it only while playing.
     */
    val progress = RecordTimer()
    /**
     * Becomes PLAYING through seekTo and the mixer's state listener, PAUSE through pause and any
     * non-playing mixer state, and SELECTING_EFFECT through next().
     */
    val playState = androidx.lifecycle.MutableLiveData(RecordState.NOT_STARTED)
    /**
     * Cleared by disableControls() and set back to true by each prepare() that finds audio data.
     */
    val controlsEnabled = androidx.lifecycle.MutableLiveData(true)

    init {
        // Registered here with this instance and unregistered in onCleared() with the same instance, so
        // each view model is added once and removed once.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    /**
     * Never gets a value of its own; its two sources exist only to set the players' volumes, which
     * is why volumeObserver is empty. Both sources read player, and the mediator only becomes
     * active once prepare() has built player and called observeForever.
     */
    val volume = androidx.lifecycle.MediatorLiveData<Float>().apply {
        addSource(RecordStore.progress, androidx.lifecycle.Observer { data ->
            data?.let {
                with(player) {
                    // The accompaniment volume is its default scaled by volumeThreshold; for
                    // example, a default of 0.8 with a threshold of 0.5 gives 0.4.
                    accompanimentPlayer.setVolume(accompanimentData.defaultVolume * accompanimentData.volumeThreshold)
                    // Uses the first caption's default volume, or 1 when the list is null or
                    // empty, scaled by the accompaniment's threshold.
                    captionPlayer.setVolume(
                        (captionList?.takeIf { it.isNotEmpty() }?.get(0)?.defaultVolume
                            ?: 1f) * accompanimentData.volumeThreshold
                    )
                }
            }
        })
        addSource(RecordStore.amplitude, androidx.lifecycle.Observer { data ->
            data?.let {
                with(player) {
                    // The voice volume is left unchanged when the mixer has no voice data.
                    voiceData?.let {
                        voicePlayer.setVolume(it.defaultVolume * it.volumeThreshold)
                    }
                }
            }
        })
    }

    /**
     * The same instance is passed in prepare() and onCleared(), so the pairing matches.
     */
    val volumeObserver: androidx.lifecycle.Observer<Float> = androidx.lifecycle.Observer {
        // Observing only keeps volume active: its two sources set the players' volumes.
    }

    lateinit var player: AudioMixer

    /**
     * removeObserver does nothing if prepare() never added the observer, and the isInitialized
     * check covers the case where prepare() returned before building a mixer.
     */
    override fun onCleared() {
        volume.removeObserver(volumeObserver)
        if (::player.isInitialized) {
            // The mixer is paused, stopped and then released, in that order.
            player.pause()
            player.stop()
            player.release()
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    fun disableControls() {
        controlsEnabled.setValue(false)
    }

    /**
     * Prepares the mixer for the recorded audio
     */
    open fun prepare() {
        // With no audio data nothing happens at all. A null mixedAudioData returns after the timer
        // and state reset but before a mixer exists, which leaves player uninitialized.
        RecordStore.audioData?.let {
            progress.maxDuration = it.duration
            progress.updateElapsed(0)
            playState.setValue(RecordState.NOT_STARTED)
            controlsEnabled.setValue(true)

            val voiceGm = RecordStore.audioData
            val mixedData = RecordStore.mixedAudioData ?: return

            // The mixer is also stored in RecordStore.player, so the store and this view model
            // share one instance.
            player = AudioMixer(voiceGm, mixedData).apply {
                RecordStore.player = this
                positionListener = object : AudioMixer.PositionListener {
                    // Positions only move the timer while playing, so callbacks that arrive after
                    // a pause cannot overwrite the elapsed value that restorePosition() resumes
                    // from.
                    override fun onPosition(currentMs: Long) {
                        Objects.toString(playState.value)
                        if (playState.value == RecordState.PLAYING) {
                            progress.updateElapsed(currentMs)
                        }
                    }
                }
                stateListener = object : AudioMixer.MixerStateListener {
                    // Every state other than PLAYING, stopped or completed included, maps to
                    // PAUSE.
                    override fun onStateChanged(state: MgtAudioPlayer.PlayerState) {
                        if (state == MgtAudioPlayer.PlayerState.PLAYING) {
                            playState.setValue(RecordState.PLAYING)
                        } else {
                            playState.setValue(RecordState.PAUSE)
                        }
                    }
                }
            }
            // Posted rather than run inline, so it runs on a later main-loop pass after prepare()
            // has returned.
            MainThread.mainHandler.post(DispatchRunnable(this, 5))
            // Activates the volume mediator now that player exists; the same observer is removed
            // in onCleared().
            volume.observeForever(volumeObserver)

        }
    }

    /**
     * Requires prepare() to have built player; otherwise the lateinit access throws.
     */
    fun pause() {
        player.pause()
        playState.setValue(RecordState.PAUSE)
    }

    /** The controls' next button: playback stops and the page moves on to picking an effect. */
    fun next() {
        // The player is paused only if it is playing, but the state always moves to
        // SELECTING_EFFECT.
        if (playState.value == RecordState.PLAYING) player.pause()
        playState.setValue(RecordState.SELECTING_EFFECT)
    }

    /**
     * Resumes from the elapsed position only when it is set and below maxDuration. For example,
     * elapsed 30000 with maxDuration 30000 restarts from 0.
     */
    fun restorePosition() {
        val pos = if (progress.elapsedData.value != null &&
            progress.elapsedData.value!! < progress.maxDuration
        )
            progress.elapsedData.value!! else 0L
        seekTo(pos)
    }

    /**
     * Restarts playback at pos in milliseconds. A positive delay starts the voice later than the
     * accompaniment, a negative one starts the accompaniment later, and zero starts both at pos.
     * Clearing disposables first drops the tick streams left by any earlier seek.
     */
    open fun seekTo(pos: Long) {
        with(player) {
            positionMs = pos
            disposables.clear()
            // Without voice data the seek only sets the position and clears the ticks, yet
            // playState still becomes PLAYING below.
            val voiceData = voiceData ?: return@with

            playerState = MgtAudioPlayer.PlayerState.PLAYING

            val voiceDuration = voiceData.duration
            val voiceDelay = voiceData.delayDuration

            val delay = voiceData.delayDuration
            // Example: a delay of 2000 with pos 500 gives remain 1500, so the accompaniment starts
            // at 500 while the voice waits.
            if (delay > 0L) { //人声延后
                val accompanimentData = accompanimentData
                val start = voiceDelay
                val remain = start - pos
                voicePlayer.pause()
                accompanimentData.filePath?.let {
                    accompanimentPlayer.repeatPlay(pos, it)
                    // Captions run until the delayed voice ends; a delay of 2000 and a duration of
                    // 10000 end them at 12000.
                    startCaptionTimer(pos, start + voiceDuration)

                    // intervalRange emits consecutive values from pos, one per millisecond. With
                    // delay 2000, pos 500 and duration 10000 the count is 11500, so it runs from
                    // 500 to 11999, and sampling every 48 ms thins the callbacks.
                    val ticks = Flowable.intervalRange(pos, remain + voiceDuration, 0L, 1L, TimeUnit.MILLISECONDS)
                        .sample(48L, TimeUnit.MILLISECONDS)
                    val workScheduler = Schedulers.io()
                    Objects.requireNonNull(workScheduler, "scheduler is null")
                    // Hand-built subscribeOn/observeOn: ticks are produced on an io thread and
                    // delivered on the Android main thread.
                    val subscribed = FlowableSubscribeOn(ticks, workScheduler, false)
                    val mainScheduler = AndroidSchedulers.mainThread()
                    val bufferSize = Flowable.bufferSize()
                    ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                    val observed: Flowable<*> = FlowableObserveOn(subscribed, mainScheduler, false, bufferSize)
                    // Added to the mixer's disposables so the next seekTo() cancels it.
                    disposables.add(
                        observed.subscribe(
                            RefreshConsumer(
                                VoiceDelayCallback(
                                    start,
                                    this,
                                    voiceData,
                                    pos,
                                    voiceDuration
                                ),
                                0
                            )
                        )
                    )

                    if (pos >= start) { //进度超过了人声延迟播放的时间
                        // Starts the voice at once when the seek lands inside it; otherwise the
                        // voice stays paused from above.
                        playTrack(voiceData, pos, voiceDuration)
                    }
                }
            } else if (delay < 0L) { //伴奏延后
                val accompanimentData = accompanimentData
                // Accompaniment and captions are paused here, so only the voice plays at first.
                accompanimentPlayer.pause()
                captionPlayer.pause()
                val start = voiceDelay
                val remain = start + pos

                voiceData?.let { voiceData ->
                    voiceData.bytesAndSizes?.let {
                        voicePlayer.play(pos, it)
                        voicePlayer.stateListener = SeekStateRelay(this)
                        voicePlayer.positionListener = ProgressEndListener(this, voiceDuration)
                    } ?: run {
                        voiceData.filePath?.let {
                            voicePlayer.play(pos, it)
                            voicePlayer.stateListener = PauseStateRelay(this)
                            voicePlayer.positionListener =
                                ProgressCompletionListener(this, voiceDuration)
                        }
                    }
                }

                // The count is voiceDuration minus remain; a duration of 10000, a delay of -2000
                // and pos 500 give 11500 ticks starting at 500.
                val ticks = Flowable.intervalRange(pos, voiceDuration - remain, 0L, 1L, TimeUnit.MILLISECONDS)
                    .sample(48L, TimeUnit.MILLISECONDS)
                val workScheduler = Schedulers.io()
                Objects.requireNonNull(workScheduler, "scheduler is null")
                val subscribed = FlowableSubscribeOn(ticks, workScheduler, false)
                val mainScheduler = AndroidSchedulers.mainThread()
                val bufferSize = Flowable.bufferSize()
                ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                val observed: Flowable<*> = FlowableObserveOn(subscribed, mainScheduler, false, bufferSize)
                disposables.add(
                    observed.subscribe(
                        LabelRefreshConsumer(
                            AccompanimentStartCallback(
                                start,
                                this,
                                voiceData,
                                accompanimentData,
                                pos,
                                voiceDuration
                            ),
                            0
                        )
                    )
                )

                // When pos is already past the delay's magnitude, the accompaniment starts at
                // start + pos; a delay of -2000 with pos 2500 starts it at 500.
                if (pos >= abs(start)) {
                    accompanimentData.filePath?.let {
                        accompanimentPlayer.repeatPlay(start + pos, it)
                    }
                }
            } else {
                //pos, delay == 0
                //伴奏不变,人声播放
                accompanimentData.filePath?.let {
                    accompanimentPlayer.repeatPlay(pos, it)
                }
                // The caption timer runs from pos to the end of the voice.
                startCaptionTimer(pos, voiceDuration)

                voiceData?.let { voiceData ->
                    voiceData.bytesAndSizes?.let {
                        voicePlayer.play(pos, it)
                        voicePlayer.stateListener = MixerStateRelay(this)
                        voicePlayer.positionListener = VoiceProgressListener(this, voiceDuration)
                    } ?: run {
                        voiceData.filePath?.let {
                            voicePlayer.play(pos, it)
                            voicePlayer.stateListener = PlayerStateRelay(this)
                            voicePlayer.positionListener =
                                AccompanimentProgressListener(this, voiceDuration)
                        }
                    }
                }
            }
        }
        // Set even when no branch started a track, for example when a file path is missing.
        playState.setValue(RecordState.PLAYING)
    }

    /**
     * @return true if playback was resumed
     */
    fun togglePlayPause(): Boolean {
        // Any state other than PLAYING, including NOT_STARTED and SELECTING_EFFECT, resumes
        // through restorePosition().
        val state = playState.value == RecordState.PLAYING
        if (state) pause() else restorePosition()
        return !state
    }

    /**
     * Relies on the register() call in init. Only events with enabled set pause playback; the
     * others leave it as it is.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onForegroundBackgroundSwitchEvent(event: ToggleState) {
        if (event.enabled) {
            pause()
        }
    }
}
