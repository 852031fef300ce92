package result

import android.app.Fragment
import android.content.Intent
import app.comment.ActivityLauncher
import app.comment.ActivityResultListener

/**
 * Headless launcher for activities that are not a FragmentActivity: every result it receives goes
 * to the current listener.
 */
@Suppress("DEPRECATION")
class ResultFragment : Fragment(), ActivityLauncher {

    private var resultListener: ActivityResultListener? = null

    override fun setResultListener(listener: ActivityResultListener?) {
        resultListener = listener
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultListener?.onActivityResult(requestCode, resultCode, data)
    }
}
