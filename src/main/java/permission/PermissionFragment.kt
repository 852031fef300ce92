/*
 * Framework Fragment that hosts a PermissionFragmentProxy. It gives the proxy the attached
 * activity and its own requestPermissions, and hands permission results back to it.
 */
package permission

import android.app.Activity
import android.app.Fragment

class PermissionFragment : Fragment() {
    @JvmField val proxy = object : PermissionFragmentProxy() {
        override fun requireHostActivity(): Activity {
            return this@PermissionFragment.activity
        }

        override fun doRequestPermissions(permissions: Array<String>, requestCode: Int) {
            this@PermissionFragment.requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The proxy receives every request code and ignores any code it did not issue.
        proxy.handlePermissionResult(requestCode, permissions, grantResults)
    }
}
