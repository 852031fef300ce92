/*
 * Relays video events to VideoAdRenderer: a show reports the bid's trackers, then notifies
 * showCallback; a click only notifies it.
 */
package ad.iab

import ad.BidResponse
import ads3.AdEventLogger

class VideoAdListener(val owner: VideoAdRenderer,val ad: BidResponse): AdEventLogger() {
    override fun onAdClicked() {
        owner.showCallback?.onAdClicked()
    }

    override fun onAdShow() {
        owner.reportTrackers(ad)
        owner.showCallback?.onAdShow()
    }
}
