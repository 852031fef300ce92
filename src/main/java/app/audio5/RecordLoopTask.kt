/*
 * Starts recording and reads buffers for as long as the AudioRecord reports the recording state,
 * so the loop ends only once that state changes. Each buffer that got data may go through noise
 * suppression in fixed-size frames. It is then added to the recorder's chunks and counted in
 * totalBytes. After each such read, the elapsed duration is reported to the listener on the main
 * dispatcher.
 */
package app.audio5

import android.media.AudioRecord
import android.util.Log
import app.util2.AudioUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.module.audiotool.WebRtcUtils

class RecordLoopTask(private val recorder: AudioRecorder) {
    suspend fun run() {
        recorder.audioRecord.startRecording()
        while (recorder.audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            // A fresh array per read is required because the array itself is kept in chunks;
            // reusing one would overwrite earlier audio.
            val audioBuffer = ByteArray(recorder.bufferSize)
            // Zero or a negative error code means nothing usable was read, so that pass is skipped
            // and the loop reads again.
            var len = recorder.audioRecord.read(audioBuffer, 0, audioBuffer.size)
            if (len > 0) {
                if (recorder.noiseSuppressionEnabled) {
                    // Noise suppression runs over the buffer in 10 ms frames
                    val sampleRate = recorder.sampleRate
                    val bitsPerSample: Int = AudioEncoder.getBytesPerSample(recorder.channelCount) * 8
                    // Samples in 10 ms: for example, 16000 gives 160, and with 16-bit samples the
                    // frame below is 160 * 16 / 8 = 320 bytes.
                    val byteOfFrame = sampleRate / 100
                    val shortOfFrame = (byteOfFrame * bitsPerSample / 8)
                    val frame = ByteArray(shortOfFrame)
                    var i = 0
                    while (i < audioBuffer.size) {
                        for (j in frame.indices) {
                            // The last frame can run past the buffer end; those bytes are
                            // zero-padded.
                            frame[j] = if (j + i < audioBuffer.size) audioBuffer[j + i] else 0
                        }
                        // The frame bytes are read as little-endian 16-bit samples, so there are
                        // half as many shorts as bytes.
                        val shortFrame = ShortArray(frame.size shr 1)
                        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                            .get(shortFrame)
                        // 8 kHz and 16 kHz share one native call and 32 kHz uses another; any
                        // other rate throws, which ends run.
                        val outShortArray: ShortArray = when (sampleRate) {
                            8000, 16000 -> 
                                WebRtcUtils.webRtcNsProcess(
                                    sampleRate,
                                    shortFrame.size,
                                    shortFrame
                                )
                            32000 ->
                                WebRtcUtils.webRtcNsProcess32k(shortFrame.size, shortFrame)
                            else ->{
                                throw IllegalStateException("Not support sample rate $sampleRate.")
                            }
                        }
                        val outByteArray = WebRtcUtils.shortsToBytes(outShortArray)
                        for (j in outByteArray.indices) {
                            // Output that falls on the zero padding past the buffer end is
                            // dropped, so only real bytes are overwritten.
                            if (j + i >= audioBuffer.size) {
                                break
                            }
                            audioBuffer[j + i] = outByteArray[j]
                        }
                        i += frame.size
                    }
                }
                // totalBytes grows by len, the bytes actually read, not by the buffer size.
                recorder.totalBytes += len
                recorder.chunks.add(Pair(audioBuffer, len))
                // The listener is called on the main thread, and the read loop suspends until that
                // call returns.
                withContext(Dispatchers.Main){
                    recorder.durationListener?.onDuration(
                        AudioUtils.getDurationMs(
                            recorder.totalBytes,
                            recorder.sampleRate,
                            recorder.channelCount,
                            AudioUtils.getChannelCount(recorder.encodingType)
                        )
                    )
                    Log.i("JaneDoe", "duration:" + AudioUtils.getDurationMs(recorder.totalBytes,
                        recorder.sampleRate,
                        recorder.channelCount, AudioUtils.getChannelCount(recorder.encodingType))
                    )
                }
            }
        }
    }
}
