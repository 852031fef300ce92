package ads.h5

import android.view.ViewGroup
import androidx.lifecycle.i_2

internal class RecycleBlock(private val loader: H5AdLoader) : () -> Unit {
    override fun invoke() {
        i_2.C("H5AdLoader") { "innerRecycle ${loader.view}" }

        val adView = loader.view ?: return
        H5AdViewPool.run {
            (adView.view.parent as? ViewGroup)?.removeView(adView.view)

            // Moved from active to idle instead of being destroyed, so it can be reused.
            activeViews.remove(adView)
            adView.view.setOnClickListener(null)

            // Prevents adding a view to the idle pool twice; a repeated recycle logs nothing.
            idleViews.takeIf { !it.contains(adView) }?.run {
                add(adView)
                logStatus("recycle(${adView.vendor})")
            }
        }
    }
}
