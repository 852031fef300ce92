/*
 * Runs a runtime-permission request on behalf of a host fragment and turns the system result into
 * PermissionCallback calls. A subclass supplies the host activity and the raw request call.
 * requestPermissions sets the requesting flag, may show a rationale prompt after a short delay,
 * and then asks the system. The host fragment must pass its result to handlePermissionResult,
 * which removes the prompt, clears the flag and reports to the callback. Callers set callback
 * before requesting, and it is cleared only after a complete result is delivered.
 */
package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.coroutine.lifecycleFlow
import app.permission.PermissionRationalePrompt
import app.permission.PermissionType
import app.permission.showPrompt
import app.util2.SafeExecutor
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class PermissionFragmentProxy {
    /** permission request callback */
    var callback: PermissionCallback? = null

    /** request status cache */
    var requesting = false

    /** rationale prompt shown while requesting */
    var prompter: PermissionRationalePrompt? = null

    /** number of requested permissions */
    var pendingCount: Int = 1

    /**
     * A null result here, as seen through SafeExecutor, ends the request before the system is
     * asked.
     */
    abstract fun requireHostActivity(): Activity?

    abstract fun doRequestPermissions(permissions: Array<String>, requestCode: Int)

    fun requestPermissions(permissions: Array<String>) {
        // Below API 23 every permission is reported as granted (0) without a dialog; for example,
        // three permissions give [0, 0, 0], and the requesting flag is never touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val grantResults = Array(permissions.size) { 0 }.toIntArray()
            callback?.onRequestPermissionsResult(permissions, grantResults)
            return
        }
        // A second call while a request is outstanding returns silently, and its callback is never
        // invoked.
        if (requesting) return
        requesting = true
        // Recorded so that handlePermissionResult can pad a short result array to this length.
        pendingCount = permissions.size
        val activity =
            SafeExecutor.runSafelyForResult("permission.requireActivity") { requireHostActivity() }
                ?: run {
                    // The flag is reset here because no result will ever arrive to reset it.
                    requesting = false
                    return
                }
        // Keeps permissions that are not yet granted or that need a rationale; only these decide
        // whether a prompt appears.
        val requestPermissions = permissions.filter {
            val shouldShowRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            val selfPermission = ContextCompat.checkSelfPermission(
                activity,
                it
            )
            shouldShowRequestPermissionRationale || selfPermission != PackageManager.PERMISSION_GRANTED
        }
        // A prompt is built only when some kept permission matches a PermissionType entry; for
        // example, an already granted camera permission that needs no rationale yields no prompt,
        // but the system request still goes out.
        requestPermissions.takeIf { it.isNotEmpty() }
            ?.let { requested -> PermissionType.values().filter { requested.contains(it.permission) } }
            ?.takeIf { it.isNotEmpty() }
            ?.let { list ->
                prompter = PermissionRationalePrompt(activity)
                (activity as? LifecycleOwner)?.lifecycleFlow()?.launch {
                    // The coroutine then stays suspended inside suspendCoroutine until showPrompt
                    // resumes the continuation.
                    delay(200)
                    // The prompt is dropped if the result already arrived during the delay
                    prompter?.let { prompt ->
                        suspendCoroutine<Any?> { cp ->
                            (prompt.activity as? LifecycleOwner)?.lifecycleFlow()
                                ?.launch { prompt.showPrompt(list, cp) }
                        }
                    }
                }
            }
        // The full original array is always requested, even when the filter kept nothing, and the
        // answer comes back through the host's onRequestPermissionsResult.
        doRequestPermissions(permissions, PERMISSION_REQUEST_CODE)
    }

    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The prompt is removed and requesting is released before any early return, so a foreign
        // request code or a missing activity still ends the request.
        prompter?.rootView?.removeView(prompter?.promptView)
        prompter = null
        requesting = false
        // A result with another request code returns here and leaves the callback in place for the
        // real one.
        callback?.takeIf { requestCode == PERMISSION_REQUEST_CODE } ?: return
        val activity =
            SafeExecutor.runSafelyForResult("permissionResult.requireActivity") { requireHostActivity() }
                ?: return
        // Partial media access (Android 14+): the user granted only some photos and videos.
        val checkPartSelectPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ==
            PackageManager.PERMISSION_GRANTED
        for (index in permissions.indices) {
            val permission = permissions[index]
            val sysRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            // The first permission denied without a rationale (permanently refused) is reported
            // alone, and the method stops. READ_MEDIA_VIDEO and READ_MEDIA_IMAGES are exempt when
            // partial access is granted; for example, [CAMERA granted, IMAGES denied] with partial
            // access falls through to the normal result.
            if (grantResults[index] == PackageManager.PERMISSION_DENIED && !sysRequest
                && (permission != Manifest.permission.READ_MEDIA_VIDEO &&
                        permission != Manifest.permission.READ_MEDIA_IMAGES || !checkPartSelectPermissions)
            ) {
                // The callback cannot be null here, because the request-code check above already
                // returned when it was null. It is not cleared on this path.
                callback!!.onDeniedAndNotShow(permission)
                return
            }
        }

        // Pad missing results as denied up to the number of requested permissions
        val results = if (grantResults.size < pendingCount) {
            // copyOf pads with 0, which equals PERMISSION_GRANTED, so the fill must overwrite the
            // padding with -1 (denied). For example, pendingCount 3 and [0] give [0, -1, -1].
            grantResults.copyOf(pendingCount).apply {
                fill(-1, grantResults.size, pendingCount)
            }
        } else {
            // Arrays at least pendingCount long are passed through unchanged.
            grantResults
        }
        callback!!.onRequestPermissionsResult(permissions, results)
        // Cleared only after a full result, so a new callback must be set before the next request.
        callback = null
    }

    companion object {
        /**
         * Both the send in requestPermissions and the check in handlePermissionResult use this
         * code.
         */
        private const val PERMISSION_REQUEST_CODE = 42
    }
}
