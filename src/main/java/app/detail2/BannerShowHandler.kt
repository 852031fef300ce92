package app.detail2

import android.os.Bundle
import app.detail.BannerAdapter
import app.rewardmodel.RewardResponse
import app.tracking.AdTracker
import kotlin.jvm.internal.Lambda
import mobi.renvitec.common.event.EventReporter

/**
 * Fills the banner slot and reports that it was shown.
 */
class BannerShowHandler(
    private val fragment: DetailFragment,
    private val bannerAdapter: BannerAdapter
) : Lambda<Unit>(1), Function1<RewardResponse?, Unit> {
    override fun invoke(resp: RewardResponse?) {
        // With no extend data, nothing is reported and the banner keeps its previous item.
        resp?.data?.extend?.let { item ->
            val bundle = Bundle().apply {
                putLong("content_id", fragment.contentId().toLong())
                putLong("content_type", fragment.contentType().toLong())
                putString("url", item.clickUrl)
            }
            // Reported on every delivered value, and LiveData delivers the latest value again to a
            // new observer.
            EventReporter.reportBundle("detail_banner_show", bundle)
            AdTracker.reportTrackAction(item, AdTracker.TrackEvent.SHOW)

            bannerAdapter.item = item
            bannerAdapter.notifyDataSetChanged()
        }
    }
}
