/*
 * Pairs one ad bean with a loader for its vendor and, once loading is done, hands out the loaded
 * view sized for its container. attachAdView returns null unless the loader is in the Loaded
 * state. Otherwise it makes the view visible and points an H5AdView's JS bridge and its handlers
 * at the current activity. It logs a per-vendor shown event once per load and works out layout
 * size from the requested size, falling back to the bean's vendor size. The result is written into
 * the view's layout params.
 */
package ads.h5

import belnotra.BasePageActivity
import belnotra.BlockStateListener
import pelvavex.AdBean
import pelvavex.AdState
import ads3.ToonAdSize
import android.view.View
import android.view.ViewGroup
import app.util2.ActivityTracker
import app.util2.FirebaseBridge
import app.util2.ScreenUtils
import java.lang.ref.WeakReference
import mobi.renvitec.ads.supplier.api.h5.adsense.H5AdView

class AdViewSlot(val bean: AdBean, h5Vendor: String?) {
    val h5AdLoader = H5AdLoader(h5Vendor)

    fun attachAdView(adSize: ToonAdSize?): View? {
        val adView = (if (h5AdLoader.state == AdState.Loaded) {
            h5AdLoader.view
        } else {
            null
        }) ?: return null
        val view = adView.view
        view.visibility = View.VISIBLE
        // 更新新的activity的引用
        val activity = ActivityTracker.getInstance().getCurrentActivity() as? BasePageActivity
        if (activity != null) {
            val h5View = h5AdLoader.view
            if (h5View is H5AdView) {
                // Rebinding is skipped when the WebView's context is itself a BlockStateListener.
                if (h5View.wv.context !is BlockStateListener) {
                    h5View.jsBridge?.let {
                        it.activityRef = WeakReference(activity)

                        for (handler in it.handlers) {
                            handler.activityRef = WeakReference(activity)
                        }
                    }
                }
            }
        }

        // destroyed serves as the shown-already-logged guard here; LoadAdAction resets it to
        // false, so each new load logs one shown event.
        if (!h5AdLoader.destroyed) {
            h5AdLoader.destroyed = true
            FirebaseBridge.logAnalyticsEvent("${h5AdLoader.view?.vendor}AdShown", null)
        }

        val h5Ad = bean.vendor
        var adSizeWidth = h5Ad.width
        var adSizeHeight = h5Ad.height
        // The requested size overrides the bean size field by field, so a null adSize keeps both
        // bean values.
        val w = adSize?.width ?: adSizeWidth
        val h = adSize?.height ?: adSizeHeight
        adSizeWidth = w
        if (h5Ad.type == "banner") {
            adSizeHeight = h
            // For banners a width of -1 (MATCH_PARENT) is kept as is; otherwise any non-positive
            // side forces 300x250, e.g. 320x0 becomes 300x250, while -1x0 stays -1x0.
            if (adSizeWidth != -1 && (adSizeWidth <= 0 || adSizeHeight <= 0)) {
                adSizeWidth = 300
                adSizeHeight = 250
            }
        } else {
            // Non-banner sizes map any non-positive side to -1, which ViewGroup.LayoutParams
            // treats as MATCH_PARENT.
            if (adSizeWidth <= 0) adSizeWidth = -1
            if (adSizeHeight <= 0) adSizeHeight = -1
        }


        val params = ViewGroup.LayoutParams(adSizeWidth, adSizeHeight)
        // Only positive values are dp and get converted to pixels; -1 stays MATCH_PARENT.
        if (adSizeWidth > 0) {
            params.width = ScreenUtils.dpToPx(adSizeWidth)
        }
        if (adSizeHeight > 0) {
            params.height = ScreenUtils.dpToPx(adSizeHeight)
        }

        fun sizeLog() = "final size (${adSizeWidth}, ${adSizeHeight})"
        val layoutParams = view.layoutParams
        // Existing params are edited in place so the parent-specific params type is kept.
        if (layoutParams != null) {
            layoutParams.width = params.width
            layoutParams.height = params.height
        } else {
            view.layoutParams = params
        }
        return view
    }
}
