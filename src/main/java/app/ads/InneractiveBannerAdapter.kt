/*
 * Wraps an Inneractive ad spot as a banner. Loading and teardown come from InneractiveSpotAdapter,
 * and this class supplies an ad-view unit controller and the view for the host. Reading view sends
 * SDK impression and click events to showCallback and binds the selected controller into a new
 * full-size FrameLayout. doShow passes the show to attach.
 */
package app.ads

import pelvavex.AdBean
import pelvavex.BannerHost
import ads3.AdShowParams
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util2.AppHelper
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController

class InneractiveBannerAdapter(bean: AdBean)
    : InneractiveSpotAdapter<InneractiveAdViewUnitController>(bean), BannerHost {

    override fun createController(): InneractiveAdViewUnitController {
        return InneractiveAdViewUnitController()
    }

    /**
     * Returns null until the selected unit controller is an ad-view one. Each read builds a new
     * container and replaces the controller's events listener.
     */
    override val view: View?
        get() {
        val unitController = ad?.selectedUnitController as? InneractiveAdViewUnitController
            ?: return null

        val listener = object : InneractiveAdViewEventsListenerAdapter() {

            override fun onAdImpression(adSpot: InneractiveAdSpot?) {
                super.onAdImpression(adSpot)
                showCallback?.onAdShow()
            }

            override fun onAdClicked(adSpot: InneractiveAdSpot?) {
                super.onAdClicked(adSpot)
                showCallback?.onAdClicked()
            }

            override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {
                super.onAdWillOpenExternalApp(adSpot)
                // The ad pipeline has no leave-application event, as in the other banner adapters.
            }
        }
        unitController.eventsListener = listener

        // Uses the play activity as context when there is one, otherwise the application context.
        val view = FrameLayout(getPlayActivity() ?: AppHelper.getContext())
        // -1 is MATCH_PARENT for both width and height.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)

        unitController.bindView(view)

        return view
    }

    override fun doShow(ad: InneractiveAdSpot, params: AdShowParams): Boolean {
        return attach(params)
    }
}
