package com.luck.picture.lib.permissions

/**
 * Told the outcome of a permission request; app.startup2.PermissionListenerAdapter hands each call
 * on unchanged, so it can serve as a permission.PermissionCallback.
 */
interface PermissionListener {
    /** A permission the user denied with "don't ask again". */
    fun onDeniedAndNotShow(permission: String)

    /** permissions and grantResults are parallel arrays, one result per requested permission. */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray)
}
