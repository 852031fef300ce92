/*
 * Tracks whether a set of permissions is held and runs onGranted when they become held. The check
 * runs at construction and again on refresh or request, and once granted is true, later checks do
 * nothing. request runs the fallback if the permissions are already granted; otherwise it asks for
 * them.
 */
package app.permission

import android.app.Activity
import app.util2.Resource

open class PermissionRequester(
    val activity: Activity,
    private val permissions: Array<String>,
    private val onGranted: (() -> Unit)?
) {

    @JvmField
    var granted = false

    init {
        checkGranted()
    }

    /** Checks the permissions again (a no-op once granted). */
    fun refresh() = checkGranted()

    private fun checkGranted() {
        if (!granted) {
            granted = PermissionRequester2.hasPermissions(activity, permissions)
            if (granted) {
                onGranted?.invoke()
            }
        }
    }

    open fun request(fallback: (() -> Unit)?): Boolean {
        checkGranted()
        val isGranted = granted
        // Resource only picks the branch here: Success carries the fallback's result, and Empty
        // triggers the system request.
        val state = if (isGranted) Resource.Success(fallback?.invoke()) else Resource.Empty
        when (state) {
            is Resource.Empty -> PermissionRequester2.requestPermissions(activity, permissions, PermissionResultHandler(activity) {
                granted = true
                onGranted?.invoke()
            })
            is Resource.Success -> {}
        }
        return isGranted
    }
}
