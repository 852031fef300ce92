/*
 * AndroidX Fragment counterpart of the framework permission fragment. Its proxy gets the activity
 * from requireActivity, which throws when the fragment is not attached, and it forwards every
 * permission result to the proxy after the superclass has handled it.
 */
package permission

import android.app.Activity
import androidx.fragment.app.Fragment

class SupportPermissionFragment : Fragment() {
    @JvmField val proxy = object : PermissionFragmentProxy() {
        override fun requireHostActivity(): Activity {
            return this@SupportPermissionFragment.requireActivity()
        }

        override fun doRequestPermissions(permissions: Array<String>, requestCode: Int) {
            this@SupportPermissionFragment.requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        proxy.handlePermissionResult(requestCode, permissions, grantResults)
    }
}
