/*
 * Disposes of a loader's pooled ad view for good: it is detached from its parent, its click
 * listener is cleared, it is destroyed and it is dropped from the active views.
 */
package ads.h5

import android.view.ViewGroup
import app.diagnostics2.DebugLog

internal class DestroyBlock(private val loader: H5AdLoader) : () -> Unit {
    override fun invoke() {
        DebugLog.d("H5AdLoader") { "innerDestroy ${loader.view}" }

        val adView = loader.view ?: return
        H5AdViewPool.run {
            (adView.view.parent as? ViewGroup)?.removeView(adView.view)
            adView.view.setOnClickListener(null)

            adView.destroy()

            activeViews.remove(adView)
            log("destroy")
        }
    }
}
