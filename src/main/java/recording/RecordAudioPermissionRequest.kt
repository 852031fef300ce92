/*
 * Asks for RECORD_AUDIO through PermissionRequester and, once the base grants it, checks that the
 * microphone can really record before reporting success. A successful check is cached, so later
 * requests run the callback at once. A failed check shows an info dialog instead.
 */
package recording

import android.Manifest
import android.app.Activity
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import app.dialog2.InfoDialog
import app.permission.PermissionRequester
import com.toon.novel.ease.R
import permission.PermissionUtil.requiredPermissionsArray

class RecordAudioPermissionRequest(
    activity: Activity,
    permissions: Array<String> = requiredPermissionsArray(Manifest.permission.RECORD_AUDIO),
    onGranted: (() -> Unit)? = null
) : PermissionRequester(activity, permissions, onGranted) {

    private var permissionGranted = false

    override fun request(permissionsOkCallback: (() -> Unit)?): Boolean {
        if (permissionGranted) {
            permissionsOkCallback?.invoke()
            return true
        }
        // This block runs when the base request succeeds; it opens a 16 kHz mono 16-bit recorder
        // with the minimum buffer size.
        super.request {
            // 检査麦克风有没有被占用
            val voice = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                16000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT)
            )
            // The mic counts as usable only if the recorder initializes and then enters the
            // recording state; every branch releases it.
            val haveAuth: Boolean =
                if (voice.state == AudioRecord.STATE_INITIALIZED) {
                    voice.startRecording()
                    if (voice.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        voice.release()
                        true
                    } else {
                        voice.release()
                        false
                    }
                } else {
                    voice.release()
                    false
                }
            if (haveAuth) {
                permissionGranted = true
                permissionsOkCallback?.invoke()
            } else {
                InfoDialog(
                    InfoDialog.InfoDialogBuilder(activity).setMessage(R.string.b2c)
                ).show()
            }
        }
        // Returns the flag as it stands when super.request returns, so a first call gives true
        // only if the block above has already run.
        return permissionGranted
    }
}
