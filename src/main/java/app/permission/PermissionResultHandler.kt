/*
 * Handles the outcome of a permission request. When every result is granted, it hides the
 * permission toasts and runs onGranted. Otherwise it shows a recall toast, passing itself as the
 * callback. onDeniedAndNotShow shows a settings toast for that permission.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import permission.PermissionCallback

class PermissionResultHandler(
    private val activity: Activity,
    private val onGranted: (() -> Unit)?
) : PermissionCallback {

    override fun onDeniedAndNotShow(permission: String) {
        PermissionToastUtils.showSettingToast(
            activity,
            permission,
            true
        )
    }

    override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray?) {
        var isAllGranted = grantResults == null || grantResults.isNotEmpty()
        // A null grantResults leaves isAllGranted true, so it counts as granted; an empty one counts as not granted.
        grantResults?.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
            }
        }
        // Example: results [GRANTED, DENIED] set isAllGranted to false, so the recall toast is
        // shown and onGranted is not called.
        if (!isAllGranted) {
            PermissionToastUtils.showRecallToast(activity, permissions, grantResults, this)
        } else {
            val callback = onGranted
            PermissionToastUtils.hideAllToasts(activity)
            if (callback != null) {
                callback()
            }
        }
    }
}
