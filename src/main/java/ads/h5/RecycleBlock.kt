/*
 * Puts a loader's ad view back into the pool for reuse: it is detached and moved from the active
 * views to the idle views, but not destroyed as DestroyBlock does.
 */
package ads.h5

import android.view.ViewGroup
import app.diagnostics2.DebugLog

internal class RecycleBlock(private val loader: H5AdLoader) : () -> Unit {
    override fun invoke() {
        DebugLog.d("H5AdLoader") { "innerRecycle ${loader.view}" }

        val adView = loader.view ?: return
        H5AdViewPool.run {
            (adView.view.parent as? ViewGroup)?.removeView(adView.view)

            activeViews.remove(adView)
            adView.view.setOnClickListener(null)

            // Views that are already idle are skipped, so repeated recycling never adds
            // duplicates.
            idleViews.takeIf { !it.contains(adView) }?.run {
                add(adView)
                log("recycle(${adView.vendor})")
            }
        }
    }
}
