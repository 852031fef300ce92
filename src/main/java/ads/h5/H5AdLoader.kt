/*
 * Holds the state of one H5 ad: a pooled view acquired lazily, a load state, a destroyed flag and
 * a result callback. attachView puts a view into the current page. DestroyBlock and RecycleBlock
 * later take the loader's view back out.
 */
package ads.h5

import pelvavex.AdState
import android.view.View
import android.view.ViewGroup
import belnotra.BasePageActivity
import app.util2.ActivityTracker
import app.util2.SafeExecutor
import kotlinx.coroutines.delay

class H5AdLoader(
    h5Vendor: String?
) {
    private val viewLazy = lazy {
        SafeExecutor.runSafelyForResult("H5AdView.get", AdViewAcquirer(h5Vendor))
    }

    /**
     * The first read runs the acquisition, even when that read comes from DestroyBlock or
     * RecycleBlock, and the result may be null.
     */
    val view: PooledAdView? by viewLazy

    val timeoutMs: Long = 60000L

    var state: AdState = AdState.Init

    var destroyed = false

    // Waits until a page's content view is available and attaches the view to it
    suspend fun attachView(view: View) {
        // 100 tries with a 100 ms delay between them give about ten seconds, and if no page
        // appears the method returns without attaching.
        var retries = 100
        while (retries-- > 0) {
            val contentView = (ActivityTracker.instance.currentActivity as? BasePageActivity)
                ?.findViewById<ViewGroup>(android.R.id.content)

            if (contentView != null) {
                // The view is added at index 0, behind the other content, and left invisible,
                // since nothing here makes it visible.
                view.visibility = View.INVISIBLE
                contentView.addView(view, 0)
                return
            } else {
                delay(100L)
            }
        }
    }

    var onResult: ((result: H5AdLoadResult?) -> Unit)? = null
}
