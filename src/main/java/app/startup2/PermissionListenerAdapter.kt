/*
 * Passes both permission callbacks straight to the wrapped listener, with the arguments unchanged
 * and nothing added.
 */
package app.startup2

import permission.PermissionCallback

class PermissionListenerAdapter(private val listener: PermissionCallback) : PermissionCallback {
    override fun onDeniedAndNotShow(permission: String) {
        listener.onDeniedAndNotShow(permission)
    }

    override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        listener.onRequestPermissionsResult(permissions, grantResults)
    }
}
