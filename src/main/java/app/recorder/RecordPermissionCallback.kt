/*
 * Handles the result of the microphone permission request made by startRecord and, on a full
 * grant, starts the actual recording. A denial of any requested permission shows a recall toast
 * and leaves the session untouched. On a grant, a new noise-suppressing recorder is attached to
 * the shared mixer, writing to a fresh temp PCM file. The session's current task is then marked as
 * recording, its startCallback is answered and the timer is scheduled.
 */
package app.recorder

import android.content.pm.PackageManager
import app.audio5.NoiseSuppressRecorder
import app.permission.PermissionToastUtils
import handler.WorkerHelper
import java.io.File
import permission.PermissionCallback

class RecordPermissionCallback(private val session: RecorderSession) : PermissionCallback {

    override fun onDeniedAndNotShow(permission: String) {
        PermissionToastUtils.showSettingToast(session.activity, permission, false)
    }

    override fun onRequestPermissionsResult(
        permissions: Array<out String?>?,
        grantResults: IntArray?
    ) {
        val activity = session.activity ?: return
        // A null result is ignored, and startCallback then gets no reply.
        if (grantResults == null) return
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            PermissionToastUtils.showRecallToast(activity, permissions, grantResults, this)
            return
        }
        PermissionToastUtils.hideAllToasts(activity)
        val audioService = session.getAudioService()
        // If the mixer is already active with this recorder, nothing further happens and no reply
        // reaches startCallback.
        if (!audioService.isActive(session.audioRecorder)) {
            WorkerHelper.postOnMain {
                // A new temp file is created for each start, and stopRecording later copies
                // whatever path the mixer reports as outputPath.
                val tempPcm = File.createTempFile("audio.", ".pcm")
                session.audioRecorder = NoiseSuppressRecorder(1, 16000, 12, 2).also {
                    it.enableNs = true
                }
                audioService.setRecorder(session.audioRecorder)
                // Start the recorder explicitly before writer
                session.audioRecorder?.takeIf { it.enableNs }?.start()
                audioService.startWriting(tempPcm.toString())
                audioService.resume()
                session.pausedDuration = 0L
                session.currentRecord?.apply {
                    recordState = "RECORDING"
                    status = "1"
                    session.startCallback?.send(this)
                    WorkerHelper.postOnMain(ScheduleTimerLauncher(session, this))
                }
            }
        }
    }

}
