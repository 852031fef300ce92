/*
 * Lets a host expose a view and attach it as the only child of the container given in the show
 * params. It returns false, leaving the container untouched, when either the container or the view
 * is null.
 */
package pelvavex

import ads3.AdShowParams
import android.view.View
import android.view.ViewGroup

interface BannerHost {
    val view: View?
    fun attach(params: AdShowParams): Boolean = BannerAttacher.attach(this, params)

    class BannerAttacher {
        companion object {
            fun attach(banner: BannerHost, params: AdShowParams): Boolean {
                val container = params.container ?: return false
                val bannerView = banner.view ?: return false

                // Android throws if a view that already has a parent is added, so it is detached
                // from its old parent first.
                bannerView.parent?.let { (it as? ViewGroup)?.removeView(bannerView) }

                container.removeAllViews()
                container.addView(bannerView)
                return true
            }
        }
    }
}
