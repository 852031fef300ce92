/*
 * Waits one second, then requests up to three ads for a newly loaded episode through the view
 * model's event tracker: an interstitial keyed by the episode's interstitial URLs, a banner, and
 * an inside banner when that position exists. Both banner requests share one keyword list cut down
 * to its first URL. Every request carries the episode's content id, its episode id and the scene
 * "new episode".
 */
package app.reader

import ads3.AdRequest2
import app.fiction.model.BaseEpisode
import kotlinx.coroutines.delay

// onEpisodeLoaded: requests the episode's ads after a one-second delay
internal class EpisodeLoadedAdsLambda(
    private val viewModel: BaseReadViewModel<*>,
    private val model: BaseEpisode
) {
    suspend fun invoke() {
        // The delay suspends rather than blocks, so cancelling the calling coroutine during the
        // wait sends none of the requests.
        delay(1000L)
        run {
            val adEventTracker = viewModel.getEventTracker()
            val googleAdmobUrls = model.googleAdmobInterstitialUrls
            val target = adEventTracker.getAdConfig()
            val request = AdRequest2()
            request.keywords = googleAdmobUrls
            request.contentId = model.contentId
            request.episodeId = model.episodeId
            request.scene = "new episode"
            target.requestAd(adEventTracker.adBizPositions.interstitialBizPosition, request)

            val adEventTracker2 = viewModel.getEventTracker()
            // Keeps at most the first keyword: [a, b] becomes [a], an empty list becomes null, and
            // null stays null.
            var splitKeywords: List<String>? = model.googleAdmobUrls
            if (splitKeywords != null) {
                val str = splitKeywords.firstOrNull()
                splitKeywords = if (str != null) {
                    listOf(str)
                } else null
            }

            val target2 = adEventTracker2.getAdConfig()
            val request2 = AdRequest2()
            request2.keywords = splitKeywords
            request2.contentId = model.contentId
            request2.episodeId = model.episodeId
            request2.scene = "new episode"
            target2.requestAd(adEventTracker2.adBizPositions.bannerBizPosition, request2)

            val pos3 = adEventTracker2.adBizPositions.insideBannerBizPosition
            // Without an inside-banner position the block ends after the banner request;
            // return@run leaves only the run block.
            if (pos3 == null) return@run

            val target3 = adEventTracker2.getAdConfig()
            val request3 = AdRequest2()
            request3.keywords = splitKeywords
            request3.contentId = model.contentId
            request3.episodeId = model.episodeId
            request3.scene = "new episode"
            target3.requestAd(pos3, request3)
        }
    }
}
