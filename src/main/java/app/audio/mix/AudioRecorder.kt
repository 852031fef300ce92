/*
 * Records audio through a BaseAudioRecorder held in recorder and relays its duration to an
 * optional RecordProgressListener. Building an instance registers an MP3 encoder backed by
 * LameUtils in ConfigRegistry and sets the state to INITIALIZE. record runs the capture loop on an
 * IO coroutine, and stopRecording stops the underlying AudioRecord, only while the state is
 * AVAILABLE.
 */
package app.audio.mix

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.os.Looper
import app.audio5.AudioRecorder as BaseAudioRecorder
import app.audio5.RecordLoopTask
import app.util2.ConfigRegistry
import app.util2.Encoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.module.audiotool.LameUtils
import mobi.renvitec.module.base.models.AudioData

class AudioRecorder(val context: Context, val audioData: AudioData) {
    /**
     * Volatile so that a state written on one thread is seen by isAvailable on another.
     */
    @Volatile
    var state: RecorderState

    init {
        // This overwrites any encoder that AudioMixer registered under the same key.
        ConfigRegistry.configs["KEY_AUDIO_ENCODE"] = RecorderMp3Encoder()
        val bufferSize = AudioRecord.getMinBufferSize(
            16000,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        state = RecorderState.INITIALIZE
    }

    var recorder: BaseAudioRecorder? = null

    fun interface RecordProgressListener {
        fun onProgress(durationSec: Long)
    }

    enum class RecorderState {
        INITIALIZE,
        AVAILABLE,
        ERROR,
        RELEASED;
    }

    var listener: RecordProgressListener? = null

    /**
     * 录制设备是否可用。
     * @return 结果
     */
    val isAvailable: Boolean
        get() = state == RecorderState.AVAILABLE

    fun stopRecording() {
        // Stopping is skipped unless the state is AVAILABLE.
        if (!isAvailable) {
            return
        }
        recorder?.apply {
            // Calling stop on an uninitialized AudioRecord throws IllegalStateException, so that
            // case is skipped.
            if (audioRecord.state != AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.stop()
            }
        }
    }


    /**
     * Returns null when there is no recorder. Otherwise it throws on the main thread or while
     * already recording, and it returns without waiting for the loop.
     */
    suspend fun record(): Unit? = recorder?.run {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            throw RuntimeException("Cannot be called on the main thread.")
        }
        if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            throw RuntimeException("Cannot be call record() while recording.")
        }
        if (audioRecord.state != AudioRecord.STATE_UNINITIALIZED) {
            // The loop runs in a new scope of its own, so cancelling the caller's coroutine does
            // not stop it; stopRecording does.
            CoroutineScope(Dispatchers.IO).launch { RecordLoopTask(this@run).run() }
        }
    }

    private class RecorderMp3Encoder : Encoder {
        override fun encode(l: ShortArray, r: ShortArray, samples: Int, outBuffer: ByteArray) = LameUtils.encode(l, r, samples, outBuffer)

        override fun configure(inSampleRate: Int, outSampleRate: Int, outBitRate: Int, outQuality: Int, outChannelConfig: Int) {
            return LameUtils.init(inSampleRate, outSampleRate, outBitRate, outQuality, outChannelConfig)
        }

        override fun read(outBuffer: ByteArray) = LameUtils.flush(outBuffer)

        override fun close() = LameUtils.close()

    }

}
