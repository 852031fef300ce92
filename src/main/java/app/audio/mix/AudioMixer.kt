/*
 * Plays a voice track, an accompaniment and timed caption clips on three MgtAudioPlayer instances,
 * each built in init from an AudioData format and volume. playTrack starts the voice, and
 * startCaptionTimer emits a tick each millisecond on which the matching caption clip is played.
 * pause, stop and release act on all three players together and clear the caption subscriptions
 * held in disposables. playerState and the two optional listeners are shared state that the relay
 * and callback classes in this package write and read. Building a mixer also registers an MP3
 * encoder backed by LameUtils in ConfigRegistry.
 */
package app.audio.mix
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable

import android.media.AudioFormat
import android.media.AudioTrack
import app.audioplayer.MgtAudioPlayer
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableObserveOn
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import app.util2.ConfigRegistry
import app.util2.Encoder
import mobi.renvitec.module.audiotool.LameUtils
import mobi.renvitec.module.base.models.AudioData
import mobi.renvitec.module.base.models.CaptionAudioData
import java.util.Objects
import java.util.concurrent.TimeUnit

class AudioMixer(val voiceData: AudioData? = null, val accompanimentData: AudioData, val captionList: List<CaptionAudioData>? = null) {

    fun interface PositionListener {
        fun onPosition(postion: Long)
    }

    fun interface MixerStateListener {
        fun onStateChanged(state: MgtAudioPlayer.PlayerState)
    }

    val voicePlayer: MgtAudioPlayer
    val accompanimentPlayer: MgtAudioPlayer
    val captionPlayer: MgtAudioPlayer
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * playTrack's end listener compares this value with the end position.
     */
    var positionMs: Long = 0
    /**
     * Starts as INITIALIZE. pause, stop and release set their own states, and the state relays
     * overwrite it with the states the players report.
     */
    var playerState = MgtAudioPlayer.PlayerState.INITIALIZE
    var positionListener: PositionListener? = null
    var stateListener: MixerStateListener? = null

    init {
        // AudioRecorder writes the same key, so whichever of the two was built last supplies the
        // encoder.
        ConfigRegistry.configs["KEY_AUDIO_ENCODE"] = MixerMp3Encoder()

        // With no voiceData the voice player falls back to 16000 Hz, 16-bit PCM and
        // CHANNEL_IN_STEREO.
        val voiceSampleRate = voiceData?.sampleRateInHz ?: 16000
        val voiceEncodeConfig = voiceData?.audioFormat ?: AudioFormat.ENCODING_PCM_16BIT
        val voiceChannelConfig = voiceData?.channelConfig ?: AudioFormat.CHANNEL_IN_STEREO
        val voiceBufferSize = AudioTrack.getMinBufferSize(voiceSampleRate, voiceChannelConfig, voiceEncodeConfig)
        voicePlayer = MgtAudioPlayer(voiceBufferSize, voiceSampleRate, voiceEncodeConfig, voiceChannelConfig, 1f)
        // Volume is defaultVolume times volumeThreshold; e.g. 0.8 × 0.5 = 0.4. With no voiceData
        // it is 1 × 0 = 0.
        voicePlayer.volume = (voiceData?.defaultVolume ?: 1f) * (voiceData?.volumeThreshold ?: 0f)

        val accSampleRate = accompanimentData.sampleRateInHz
        val accEncodeConfig = accompanimentData.audioFormat
        val accChannelConfig = accompanimentData.channelConfig
        val accBufferSize = AudioTrack.getMinBufferSize(accSampleRate, accChannelConfig, accEncodeConfig)
        accompanimentPlayer = MgtAudioPlayer(accBufferSize, accSampleRate, accEncodeConfig, accChannelConfig, 1f)
        accompanimentPlayer.volume = accompanimentData.defaultVolume * accompanimentData.volumeThreshold

        // The caption player reuses the accompaniment's rate, channel and encoding, so caption
        // clips play in that format.
        val presetSampleRate = accompanimentData.sampleRateInHz
        val presetEncodeConfig = accompanimentData.audioFormat
        val presetChannelConfig = accompanimentData.channelConfig
        val presetBufferSize = AudioTrack.getMinBufferSize(presetSampleRate, presetChannelConfig, presetEncodeConfig)
        captionPlayer = MgtAudioPlayer(presetBufferSize, presetSampleRate, presetEncodeConfig, presetChannelConfig, 1f)
        // The first caption's defaultVolume sets the volume for every caption; a null or empty
        // list gives 1. It is then scaled by the accompaniment's threshold, e.g. 0.6 × 0.5 = 0.3.
        val captionVolume = when {
            captionList != null && captionList.isNotEmpty() -> captionList.firstOrNull()?.defaultVolume ?: 1f
            else -> 1f
        }
        captionPlayer.volume = captionVolume * accompanimentData.volumeThreshold

    }

    fun pause() {
        // clear cancels the running caption timer but keeps the container usable, so a later
        // startCaptionTimer can add to it again.
        disposables.clear()
        voicePlayer.pause()
        accompanimentPlayer.pause()
        captionPlayer.pause()
        this.playerState = MgtAudioPlayer.PlayerState.PAUSE
    }


    fun release() {
        disposables.clear()
        voicePlayer.release()
        accompanimentPlayer.release()
        captionPlayer.release()

        this.playerState = MgtAudioPlayer.PlayerState.RELEASED
        // Both listeners are dropped here, so nothing is notified after release.
        this.positionListener = null
        this.stateListener = null
    }

    fun stop() {
        disposables.clear()
        voicePlayer.stop()
        accompanimentPlayer.stop()
        captionPlayer.stop()

        this.playerState = MgtAudioPlayer.PlayerState.STOP

    }

    /**
     * The check is inclusive; e.g. position 12000 with end 12000 calls stop(), which halts all
     * three players and the caption timer.
     */
    fun stopIfFinished(position: Long, end: Long) {
        if (position >= end) {
            stop()
        }
    }


    fun startCaptionTimer(startMs: Long, durationMs: Long) {
        // 设置字幕播放时机
        val ticks = Flowable.intervalRange(startMs, durationMs, 0L, 1L, TimeUnit.MILLISECONDS)
        val subscribeScheduler = Schedulers.io()
        Objects.requireNonNull(subscribeScheduler, "scheduler is null")
        // The ticks run on the io scheduler but are delivered on the Android main thread, so
        // captionPlayer.play is called there.
        val subscribedTicks = FlowableSubscribeOn(ticks, subscribeScheduler, false)
        val observeScheduler = AndroidSchedulers.mainThread()
        val bufferSize = Flowable.bufferSize()
        ObjectHelper.verifyPositive(bufferSize, BUFFER_SIZE_NAME)
        val observedTicks = FlowableObserveOn(subscribedTicks, observeScheduler, false, bufferSize)
        // The subscription goes into disposables so that pause, stop and release cancel it.
        disposables.add(observedTicks.subscribe { elapsedTime ->
            // 检查当前时间点是否需要播放字幕
            captionList?.filter { startMs < it.startTime + it.duration }
                ?.takeIf { it.isNotEmpty() }
                ?.find { it.startTime == elapsedTime || (elapsedTime == startMs && it.startTime < startMs) }
                ?.let {
                    // A caption plays on the tick equal to its startTime, or on the first tick if it
                    // is already in progress, and only if it ends after startMs. The offset is
                    // startMs − startTime when it started earlier, else 0; e.g. 3000 − 2500 = 500.
                    captionPlayer.play(if (startMs > it.startTime) startMs - it.startTime else 0L, it.filePath)
                }
        })
    }

    fun playTrack(audioData: AudioData, positionMs: Long, end: Long) {
        // The track's own delay is taken off the start; e.g. positionMs 5000 with delayDuration
        // 2000 gives 3000.
        val startPosition = positionMs - audioData.delayDuration

        // In-memory bytes take priority over filePath. If both are null, nothing plays and no
        // position listener is set.
        audioData.bytesAndSizes?.let {
            voicePlayer.play(startPosition, it)
            // The listener replaces any earlier one and stops every player once position reaches
            // end + startPosition; e.g. end 10000 with start 3000 stops at 13000.
            voicePlayer.positionListener = MgtAudioPlayer.PositionListener { position ->
                stopIfFinished(position, end + startPosition)
                if (this@AudioMixer.positionMs >= end) {
                    playerState = MgtAudioPlayer.PlayerState.STOP
                    stateListener?.onStateChanged(playerState)
                }
            }
        } ?: audioData.filePath?.let {
            voicePlayer.play(startPosition, it)
            voicePlayer.positionListener = MgtAudioPlayer.PositionListener { position ->
                stopIfFinished(position, end + startPosition)
                if (this@AudioMixer.positionMs >= end) {
                    playerState = MgtAudioPlayer.PlayerState.STOP
                    stateListener?.onStateChanged(playerState)
                }
            }
        }
    }


    /**
     * Each method forwards directly to the matching LameUtils call: configure to init and read to
     * flush.
     */
    private class MixerMp3Encoder : Encoder {
        override fun encode(l: ShortArray, r: ShortArray, samples: Int, outBuffer: ByteArray) = LameUtils.encode(l, r, samples, outBuffer)

        override fun configure(inSampleRate: Int, outSampleRate: Int, outBitRate: Int, outQuality: Int, outChannelConfig: Int) {
            return LameUtils.init(inSampleRate, outSampleRate, outBitRate, outQuality, outChannelConfig)
        }

        override fun read(outBuffer: ByteArray) = LameUtils.flush(outBuffer)

        override fun close() = LameUtils.close()

    }

    companion object {
        /**
         * verifyPositive puts this name into its error message when the buffer size is not
         * positive.
         */
        private const val BUFFER_SIZE_NAME = "bufferSize"
    }

}
