/*
 * Shows an RTB video bid as a playable banner and builds the video part of its bid request.
 * validateAd must run before doShow, because it picks the first VAST media file, starts its
 * download and stores a VideoBannerModel in player; without that model doShow returns false.
 * doShow hooks a VideoAdListener into the model and binds the view. bindPlayerView builds a
 * VideoAdBanner once and caches its root in adView, and reading view triggers it as well.
 */
package ad.iab

import ad.BidResponse
import ads.model.AdConfigResponse.AdVendor
import ads.video.downloadVideoJob
import ads.video.VideoBannerModel
import ads.video.VideoAdBanner
import app.listeners.ClickDispatcher
import ads3.AdShowParams
import ads3.ToonAdSize
import pelvavex.AdBean
import pelvavex.BannerHost
import app.dialog4.setDebouncedClickListener
import app.util2.AbilityConfig
import app.util2.ConditionalSelector
import android.util.Size
import android.view.View

class VideoAdRenderer(adInfo: AdBean): BaseAdTracker<BidResponse>(adInfo), BannerHost{

    private var player: VideoBannerModel? = null

    override val adType: Int = 5

    /**
     * Returns null when the ad is usable, else a reason: "empty vast" when there is no adResult or
     * vastAd, and "empty media" when the VAST has no media files.
     */
    override fun validateAd(ad: BidResponse): String? {
        ad.adResult?.vastAd?.let { videoAd ->


            val resource = videoAd.creative.run {
                // creative is only the run receiver; the result comes from mediaFiles, mapped to
                // null when empty so that the elvis returns "empty media".
                videoAd.mediaFiles.let {v->
                    if (v.isEmpty()) null else v
                }
            }?.firstOrNull() ?: return "empty media"

            // Starts downloading the chosen file during validation, ahead of any doShow.
            VideoBannerModel.decodeDispatcher.launch { downloadVideoJob(resource.url) }

            val info = VideoBannerModel(Size(resource.width,resource.height), resource.url).apply {
                adInfo = videoAd
                this.supplier = adRequest
            }

            // Stored for doShow, getAdView and bindPlayerView; a later validateAd replaces it.
            player = info

        } ?: return "empty vast"

        return null
    }

    override val requestHelper: OrtbRequestBuilder = VideoAdRequestBuilder(adInfo.vendor)

    override val requestUrl: String?
        get() = ad?.bid?.nurl

    override fun doShow(ad: BidResponse, params: AdShowParams): Boolean {
        player?.apply {
            // Installs VideoAdListener as the model's progressJob; its onAdShow reports this bid's
            // trackers.
            progressJob = VideoAdListener(this@VideoAdRenderer,ad)
            bindPlayerView()
        } ?: return false
        return attach(params)
    }

    override fun getAdView(): ToonAdSize {
        return player?.adSize ?: super.getAdView()
    }

    /**
     * Cached root of the bound banner; once it is set, bindPlayerView does nothing more.
     */
    private var adView: View? = null

    private fun bindPlayerView(){

        val viewModel = player

        if(viewModel != null && null == adView){
            // Lazy local, created at its first read just below, so each call that passes the check
            // gets a new VideoAdBanner.
            val viewFactory by lazy { VideoAdBanner() }

            val factory = viewFactory
            // 仅在绑定的素材变化时重新布局播放器
            if (factory.adInfo != viewModel) {
                // Clears the banner's playback state before binding the new model and sizing the
                // player and cover to its width and height.
                factory.releasePlayer()
                factory.player.stop()
                factory.releaseJob = null
                factory.savedPosition = null
                factory.adInfo = viewModel
                factory.playerView.layoutParams.width = viewModel.width
                factory.playerView.layoutParams.height = viewModel.height
                factory.coverImage.layoutParams.height = viewModel.height
                // The info row is hidden only when icon and title are both null or empty;
                // otherwise the icon alone hides when its URL is empty, and an empty string is
                // passed instead of null.
                if (viewModel.iconUrl.isNullOrEmpty() && viewModel.title.isNullOrEmpty()) {
                    factory.layoutInfo.visibility = View.GONE
                } else {
                    factory.layoutInfo.visibility = View.VISIBLE
                    factory.ivIcon.visibility = if (viewModel.iconUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    factory.ivIcon.setImageURI(viewModel.iconUrl ?: "")
                    factory.titleText.text = viewModel.title
                }
                factory.muteText.setDebouncedClickListener { factory.toggleVolume() }
                // Clicks on the whole banner go to ClickDispatcher with the model, while mute taps
                // only toggle volume.
                factory.rootView.setDebouncedClickListener(ClickDispatcher(viewModel, 8))
                factory.play2()
            }

            adView = viewFactory.rootView
        }
    }

    override val view: View?
        get() {

        // Reading view builds the banner on demand, so it can exist before doShow once validateAd
        // has stored a model.
        bindPlayerView()

        return adView
    }

    class VideoAdRequestBuilder(vendor: AdVendor) : OrtbRequestBuilder(vendor) {

        override fun addRequestFields(
                vendor: ads.model.AdConfigResponse.AdVendor,
                requestBody: MutableMap<String, Any>
        ) {
            val videoAdM = LinkedHashMap<String, Any>().apply {
                this["mimes"] = listOf("video/mp4")
                this["maxduration"] = 30/*素材可接受的最大时长*/
                this["protocols"] = listOf(1, 2, 3)
                val width = vendor.width
                // Width and height each come from ConditionalSelector.select, keyed on whether the
                // vendor value is positive, with 640 and 360 as the other choices.
                this["w"] = ConditionalSelector.select(width > 0, width, 640) /*广告位宽*/
                val height = vendor.height
                this["h"] = ConditionalSelector.select(height > 0, height, 360)/*广告位高*/
                this["companiontype"] = listOf(1, 2)
                this["skip"] = 1      /*是否可以跳过*/
                this["placement"] = 2
                this["ext"] = LinkedHashMap<String, Any>().apply {
                        this["skip"] = 1 /*是否可以跳过*/
                        this["rewarded"] = 0/*是否激励视频*/
                }
            }

            //更新原始外层id
            requestBody["id"] = "video.${requestBody["id"]}"

            requestBody["video"] = videoAdM
            requestBody["tagid"] = "rtb_video"

            // instl is set only for interstitial or interstitial splash vendors and is left out
            // otherwise.
            if (vendor.isInterstitialType || vendor.isInterstitialSplash) {
                requestBody["instl"] = 1
            }
        }

        /**
         * Reads the ad_setting.rtb_video_with_js flag from AbilityConfig, passing false as the
         * default.
         */
        override fun shouldAddJsModifier(): Boolean =
                AbilityConfig.getBoolean("ad_setting.rtb_video_with_js", false)
    }
}
