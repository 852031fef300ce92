/*
 * Rewrites a permission request for Android 13 and later, where READ_EXTERNAL_STORAGE gives way to
 * media permissions. The legacy entry is swapped for the given replacements, which go first, and
 * the other permissions keep their order.
 */
package app.permission

import android.Manifest
import android.os.Build

class PermissionFilter {

    /**
     * 仅仅将 READ_EXTERNAL_STORAGE 替换为 READ_MEDIA_AUDIO
     */
    fun filterLegacyStorage(permissions: Array<String>): Array<String> {
        return replaceLegacyStorage(
            permissions,
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        )
    }

    /**
     * 将 [permissions] 中的 READ_EXTERNAL_STORAGE 替换为 [replacementPermissions]
     */
    fun replaceLegacyStorage(permissions: Array<String>, replacementPermissions: Array<String>): Array<String> {
        // On older systems, or when the legacy permission is absent, the same array is returned
        // rather than a copy. Example on API 33: [CAMERA, READ_EXTERNAL_STORAGE] with
        // [READ_MEDIA_AUDIO] gives [READ_MEDIA_AUDIO, CAMERA]. Every copy of the legacy entry is
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val result = ArrayList<String>()
            result.addAll(replacementPermissions)
            val otherPermissions = ArrayList<String>()
            for (item in permissions) {
                if (item != Manifest.permission.READ_EXTERNAL_STORAGE) {
                    otherPermissions.add(item)
                }
            }
            if (otherPermissions.isNotEmpty()) {
                result.addAll(otherPermissions)
            }
            return result.toTypedArray()
        }
        return permissions
    }
}
