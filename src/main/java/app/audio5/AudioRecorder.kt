/*
 * Holds a configured AudioRecord with its format settings and optional effects, plus the recording
 * state that the record loop fills and the save task writes out.
 */
package app.audio5

import android.media.AudioRecord
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.NoiseSuppressor

class AudioRecorder(val bufferSize: Int,
                     val audioRecord: AudioRecord,
                     val sampleRate: Int,
                     val channelCount: Int,
                     val encodingType: Int,
                     val noiseSuppressionEnabled: Boolean,
                     val noiseSuppressor: NoiseSuppressor?,
                     val echoCanceler: AcousticEchoCanceler?,
                     val durationListener: DurationListener?
                    ) {
    var filePath: String? = null
    @Volatile
    var totalBytes: Long = 0
    /**
     * Each pair is a buffer and the byte count read into it; only that prefix holds audio.
     */
    var chunks = mutableListOf<Pair<ByteArray,Int>>()


    interface DurationListener{
        fun onDuration(duration: Long)
    }
}
