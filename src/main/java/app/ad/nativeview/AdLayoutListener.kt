package app.ad.nativeview

import android.view.ViewTreeObserver
import app.dispatch.MiscTaskRunnable

class AdLayoutListener(private val holder: NativeAdViewHolder) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed on the first callback, so the task is posted once per holder.
        holder.mediaView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Deferred layout task for this holder, queued on the ad view after the first layout pass.
        holder.adView.post(MiscTaskRunnable(holder, 12))
    }

}
