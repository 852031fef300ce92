/*
 * Shows Inneractive interstitial and rewarded ads fullscreen, using the spot loading shared in
 * InneractiveSpotAdapter. createController pairs the unit controller with a video content
 * controller before the spot is requested. doShow takes the spot's selected controller and sends
 * impression, click and dismissal to showCallback. It then attaches the rewarded listener, mutes
 * video and starts the show on the play activity.
 */
package app.ads

import pelvavex.AdBean
import ads3.AdShowParams
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController

class InneractiveFullscreenAdapter(bean: AdBean)
    : InneractiveSpotAdapter<InneractiveFullscreenUnitController>(bean) {

    /**
     * Fixed at true; the initializer builds this adapter for both interstitial and rewarded beans.
     */
    val rewardable: Boolean = true

    override fun createController(): InneractiveFullscreenUnitController {
        // Adds video content handling to the unit controller.
        val videoController = InneractiveFullscreenVideoContentController()
        val unitController = InneractiveFullscreenUnitController()
        unitController.addContentController(videoController)
        return unitController
    }

    override fun doShow(ad: InneractiveAdSpot, params: AdShowParams): Boolean {
        // Returns false without showing when there is no play activity or the selected controller
        // is not a fullscreen one. True only means show was called; the impression arrives later
        // through the listener.
        val activity = getPlayActivity() ?: return false
        val unitController = ad.selectedUnitController as? InneractiveFullscreenUnitController
            ?: return false

        // The listeners are set before show, so events fired while the ad opens still reach
        // showCallback.
        unitController.eventsListener = object : InneractiveFullscreenAdEventsListenerAdapter() {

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
                // The ad pipeline has no leave-application event, as in the other adapters.
            }

            // Close is reported when the fullscreen ad is dismissed.
            override fun onAdDismissed(ad: InneractiveAdSpot?) {
                super.onAdDismissed(ad)
                showCallback?.onAdClose("onAdDismissed")
            }
        }
        unitController.setRewardedListener(FyberRewardedListener(this))

        // Muting is set through the SDK's manager, not through this controller.
        InneractiveAdManager.setMuteVideo(true)
        unitController.show(activity)
        return true
    }
}
