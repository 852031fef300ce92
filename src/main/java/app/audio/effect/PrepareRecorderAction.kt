/*
 * Turns the recorder's stored audio settings into a working microphone capture and marks the
 * recorder ready. An AudioRecord is built first because the noise suppressor, echo canceler and
 * gain control all attach to its session id. The capture object, the effects that were created and
 * a progress relay are wrapped in a PcmRecorder and stored on the recorder, and a PCM file path is
 * chosen. The AVAILABLE state is set only at the end, after the capture object and path are in
 * place.
 */
package app.audio.effect

import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.os.Environment
import app.audio5.AudioRecorder as PcmRecorder
import app.audio.mix.AudioRecorder
import app.audio.mix.RecorderProgressRelay
import app.util2.FileUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrepareRecorderAction(private val binder: RecordControlBinder) : () -> Unit {
    override fun invoke() {
        val viewModel = binder.vm

        val recorder = viewModel.recorder
        val sampleRateInHz = recorder.audioData.sampleRateInHz
        val audioFormat = recorder.audioData.audioFormat
        val channelConfig = recorder.audioData.channelConfig
        val audioEffect = RecorderProgressRelay(recorder)
        // The platform minimum for these three settings is used as the capture buffer size and is
        // also passed to PcmRecorder.
        val minBufSize = AudioRecord.getMinBufferSize(
            sampleRateInHz, channelConfig, audioFormat
        )
        val recorderCapture =
            AudioRecord(
                MediaRecorder.AudioSource.MIC, sampleRateInHz,
                channelConfig, audioFormat, minBufSize
            )
        // 降噪器。NoiseSuppressor 可在有效的 AudioRecord 录音会话关联之后创建。如需停止和释放 NoiseSuppressor 以免浪费系统资源，请调用 NoiseSuppressor release() 方法当您不再需要使用此类时
        val systemNoiseSuppressor: NoiseSuppressor? = if (NoiseSuppressor.isAvailable()) {
            NoiseSuppressor.create(recorderCapture.audioSessionId)
                ?.apply { setEnabled(true) }
        } else {
            null
        }
        // 回声消除器
        val echoCanceler: AcousticEchoCanceler? = if (AcousticEchoCanceler.isAvailable()) {
            AcousticEchoCanceler.create(recorderCapture.audioSessionId)?.apply { setEnabled(true) }
        } else {
            null
        }
        // 自动增益控制
        if (AutomaticGainControl.isAvailable()) {
            AutomaticGainControl.create(recorderCapture.audioSessionId)?.apply {
                enabled = true
            }
        }
        val pcmRecorder =
            PcmRecorder(
                minBufSize,
                recorderCapture,
                sampleRateInHz,
                audioFormat,
                channelConfig,
                true,
                systemNoiseSuppressor,
                echoCanceler,
                audioEffect
            )
        recorder.recorder = pcmRecorder
        // A path already stored on audioData is reused. Otherwise a new file is named from the
        // yyyyMMdd-HHmmss time of this call plus "_voice.pcm", under Voices in the app's external
        // Music directory.
        val storedPath = recorder.audioData.filePath
        if (storedPath != null) {
            pcmRecorder.filePath = storedPath
        } else {
            val voicePath =
                recorder.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath +
                        "/Voices/" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
                    .format(Date()) +
                        "_voice.pcm"
            // The Voices directory is created before the path is used, and any file left at the
            // same name is deleted so the take starts empty.
            FileUtils.getOrCreateDir(
                recorder.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath +
                        "/Voices/"
            )
            FileUtils.deletePathIfExists(voicePath)

            // The path is written back to audioData, so a later call takes the stored-path branch
            // and keeps the same file.
            recorder.audioData.filePath = voicePath
            pcmRecorder.filePath = voicePath
        }
        recorder.state = AudioRecorder.RecorderState.AVAILABLE
    }
}
