/*
 * Preloads Mintegral splash ads with an MBSplashHandler that carries a custom logo view, and shows
 * them through BannerRenderer.RenderHelper, which is handed this loader as the renderer. render
 * makes the given container visible and draws the ad into it. An ad that is not ready is refused
 * before any listener is set.
 */
package ads.mintegral

import com.toon.novel.ease.R
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import pelvavex.AdBean
import pelvavex.BannerRenderer
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import app.util2.AppContext
import mobi.renvitec.ads.local.LocalAdRegistry

class SplashAdLoader(bean: AdBean) : MintegralActivityViewModel<MBSplashHandler>(bean),
    BannerRenderer<MBSplashHandler> {

    override fun doLoad(loadParam: AdRequest2) {
        val handler = createSplashHandler()

        handler.setSplashLoadListener(object : MBSplashLoadListener {


        })

        handler.preLoad()
    }

    fun createSplashHandler(): MBSplashHandler {
        val handler = MBSplashHandler(adInfo.adUnitId, adInfo.unitId)
        handler.setLoadTimeOut(3)
        val imageView = ImageView(AppContext.getContext())
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageResource(R.drawable.ia)
        // The logo is an image centered at 320 by 150 raw pixels inside a full-size
        // RelativeLayout, and -1 is RelativeLayout.TRUE for the centering rule.
        val rlp = RelativeLayout.LayoutParams(320, 150)
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        val relativeLayout = RelativeLayout(AppContext.getContext())
        relativeLayout.addView(imageView, rlp)
        val mblp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        relativeLayout.layoutParams = mblp
        // setLogoView gets the layout with 400 and 250, which are separate from the image's own
        // 320 by 150 size.
        handler.setLogoView(relativeLayout, 400, 250)
        return handler
    }

    override fun doShow(ad: MBSplashHandler, params: AdShowParams): Boolean {
        if (!ad.isReady) {
            showCallback?.onAdError(ToonAdError("realShow(not ready)"))
            showCallback?.onAdClose("realShow(not ready)")
            return false
        }
        updateDialogActivity()
        // The show result is nullable; apply runs only for a non-null result and returns it, so
        // the final != null check alone decides success.
        ad.setSplashShowListener(object : MBSplashShowListener {})
        // show
        return BannerRenderer.RenderHelper.show(this, ad, params)?.apply {
            adInfo = adRequest
        } != null
    }

    override fun render(ad: MBSplashHandler, container: ViewGroup) {
        // The container is made visible before ad.show draws into it.
        container.visibility = View.VISIBLE
        ad.show(container)
    }


    override fun onDestroyAd() {
        ad?.onDestroy()
    }

    override fun isLoaded(): Boolean {
        return this.ad?.isReady == true
    }
}
