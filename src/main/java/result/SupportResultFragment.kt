/*
 * When the listener is set to null, results end at the fragment's own handling and reach no one
 * else.
 */
package result

import android.content.Intent
import androidx.fragment.app.Fragment
import app.comment.ActivityLauncher
import app.comment.ActivityResultListener

/**
 * Headless launcher for FragmentActivity hosts: every result it receives goes to the current
 * listener.
 */
class SupportResultFragment : Fragment(), ActivityLauncher {

    private var resultListener: ActivityResultListener? = null

    override fun setResultListener(listener: ActivityResultListener?) {
        resultListener = listener
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment's own handling runs first, and only then does the listener see the result.
        super.onActivityResult(requestCode, resultCode, data)
        resultListener?.onActivityResult(requestCode, resultCode, data)
    }
}
