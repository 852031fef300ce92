/*
 * Holds the recording state shared by AudioRecordBridge and RecordPermissionCallback: the current
 * task, the start, stop and listener callbacks, the paused duration, the conversion options and a
 * cancellable pending job. stopRecording stops the shared mixer and then copies, optionally
 * converts and describes the output file before replying.
 */
package app.recorder

import kotlin.math.roundToLong
import belnotra.BasePageActivity
import app.audio5.AudioEncoder
import app.audio5.AudioRecordMixer
import app.audio5.NoiseSuppressRecorder
import app.jsbridge2.JsCallback
import app.util2.AppHelper
import app.util2.FileUtils
import app.util2.LanguageManager
import handler.WorkerHelper
import kotlinx.coroutines.Job
import java.io.File

class RecorderSession(val activity: BasePageActivity?) {

    val audioService = lazy {
        AudioRecordMixer.getInstance()
    }

    internal var audioRecorder: NoiseSuppressRecorder? = null
    internal var currentRecord: RecordTask? = null
    internal var pausedDuration: Long = 0L
    internal var startCallback: JsCallback? = null
    internal var stopCallback: JsCallback? = null
    internal var listener: JsCallback? = null
    internal var config: RecordTask.ConvertOptions = RecordTask.ConvertOptions()

    val permissionCallback = lazy {
        RecordPermissionCallback(this)
    }
    internal var cancelJob: Job? = null

    /**
     * A null or already finished job is left alone, so this is a no-op when nothing is pending.
     */
    fun cancelPending() {
        val job = cancelJob
        if (job?.isActive == true) {
            job.cancel()
        }
    }

    /**
     * 基于 ID 构建本地存储路径
     */
    fun getRecordFilePath(id: Long): String {
        // For id 7 this gives filesDir/weex_audio/<current language>-7/, so the same id recorded
        // under another language lands in a separate folder.
        return "${AppHelper.getApplication().filesDir}/weex_audio/${LanguageManager.getCurrentLanguage()}-$id/"
    }

    fun getAudioService(): AudioRecordMixer {
        return audioService.value
    }

    /**
     * 结束当前录音并进行文件编码及保存
     */
    fun stopRecording(callback: JsCallback?) {
        stopCallback = callback
        cancelPending()
        // With no current task, the caller and the listener both get a bare status "1".
        val currentRecord = this@RecorderSession.currentRecord
        if (currentRecord == null) {
            val r = RecordTask()
            r.status = "1"
            callback?.send(r)
            listener?.send(r)
            return
        }
        val recordService = getAudioService()
        // The mixer is stopped, detached from its recorder and synced before its outputPath is
        // read below.
        recordService.stop()
        recordService.setRecorder(null)
        recordService.pauseAndSync()
        val recordTask = this.currentRecord ?: return
        WorkerHelper.runOrPostOnMain({
            try {
                // Only a recording or paused task is saved; any other state, such as FINISHED,
                // gets "-1" but is still sent.
                if (recordTask.recordState == "RECORDING" || recordTask.recordState == "PAUSE") {
                    val rawFile = File(getAudioService().outputPath)
                    val parentPath = getRecordFilePath(recordTask.recordId)
                    // The copy keeps the raw file's name inside the per-id folder built by
                    // getRecordFilePath.
                    FileUtils.copyFile(rawFile, parentPath, rawFile.name)
                    val targetFile = File(parentPath, rawFile.name)
                    val finalFile =
                        if (config.convertToMp3) {
                            val converted =
                                AudioEncoder.encodePcm(targetFile.absolutePath, null)?.let(::File)
                            // If encodePcm returns null, the copied PCM file is used instead.
                            converted ?: targetFile
                        } else {
                            targetFile
                        }

                    // The size is taken from the raw output file, not from a converted MP3.
                    recordTask.fileSize = rawFile.length()
                    recordTask.localFilePath = recordTask.toPlayableUrl(finalFile.absolutePath)
                    recordTask.filePath = finalFile.absolutePath
                    recordTask.duration = (getAudioService().getDuration() / 1000.0).roundToLong()
                    recordTask.recordState = "FINISHED"
                    recordTask.status = "1"
                } else {
                    recordTask.status = "-1"
                }
            } catch (e: Throwable) {
                recordTask.status = "-1"
            } finally {
                // The finally block makes sure the caller and the listener are both answered
                // whether saving succeeded or not.
                callback?.send(recordTask)
                listener?.send(recordTask)
            }
        })
    }
}
