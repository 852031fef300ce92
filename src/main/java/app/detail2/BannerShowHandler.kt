/*
 * Handles a ladder-reward response that carries an extend item. It reports a banner-show event
 * with the fragment's content id, content type and the item's click URL, records a SHOW track
 * action, then fills and redraws the banner adapter. A null response, data or extend does nothing.
 */
package app.detail2

import android.os.Bundle
import app.detail.ImageItemAdapter
import rewardmodel.LadderRewardResponse
import app.tracking.AdTracker
import kotlin.jvm.internal.Lambda
import mobi.renvitec.common.event.EventReporter

class BannerShowHandler(
    private val fragment: BaseTabFragment,
    private val bannerAdapter: ImageItemAdapter
) : Lambda<Unit>(1), Function1<LadderRewardResponse?, Unit> {
    override fun invoke(resp: LadderRewardResponse?) {
        resp?.data?.extend?.let { item ->
            val bundle = Bundle().apply {
                putLong("content_id", fragment.viewModel.contentId.toLong())
                putLong("content_type", fragment.viewModel.type.toLong())
                putString("url", item.clickUrl)
            }
            EventReporter.reportBundle("detail_banner_show", bundle)
            AdTracker.reportTrackAction(item, AdTracker.TrackEvent.SHOW)

            // The banner adapter gets its item only here, so the banner stays empty until a
            // response with an extend item arrives.
            bannerAdapter.item = item
            bannerAdapter.notifyDataSetChanged()
        }
    }
}
