/*
 * Decides when home-page ads are fetched and shown. PopupAdState keeps the fetched ads, a loading
 * guard and load timestamps, and it emits the first ad only once its image is in Fresco's disk
 * cache. The lazily built observer on that event shows the ad in HomeAdPopupDialog and records the
 * show time. PopupManager drives both intervals and must read adDialogProvider before any ad is
 * emitted.
 */
package app.ui4

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.events.SingleLiveEvent
import app.fiction.model.AdListResponse
import app.net.request.RequestBuilder
import app.util2.PrefsUtil
import com.facebook.drawee.backends.pipeline.Fresco
import handler.WorkerHelper

class HomePopupController(
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Minimum number of seconds between shown popups, read from config once; the default is 1800.
     */
    val showIntervalProvider = lazy {
        app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "home.popup_show_interval", 30 * 60)
    }

    val loadTickKey = "HomeCommonPopupLoadTick"
    /**
     * -1 marks a stored value that has not been loaded yet, and PopupManager then reads it from
     * loadTickKey.
     */
    var lastShownSeconds = -1L

    val adStateProvider = lazy { PopupAdState() }
    val adDialogProvider = lazy {
        LiveDataObserver(lifecycleOwner, adStateProvider.value.adEvents) {
            val dialog = HomeAdPopupDialog()
            val bundle = Bundle()
            bundle.putSerializable("argument_ad", it)
            dialog.arguments = bundle
            dialog.show(fragmentManager, null)

            // The show time is kept in seconds, both in memory and under loadTickKey, which
            // PopupManager also uses as the last-load stamp.
            lastShownSeconds = System.currentTimeMillis() / 1000
            PrefsUtil.putLong(loadTickKey, lastShownSeconds)
        }
    }
    //广告缓存

    class PopupAdState {
        /**
         * Seconds between full ad loads, 3600 by default; PopupManager also preloads once more
         * than half of this has passed.
         */
        val loadIntervalProvider = lazy {
            app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "home.popup_load_interval", 60 * 60)
        }

        /**
         * Set when a request starts, so any later requestAds call returns without sending another
         * request.
         */
        var loading = false
        val ads = mutableListOf<AdListResponse.Ad2>()
        val adEvents = SingleLiveEvent<AdListResponse.Ad2>()

        var lastLoadSeconds = 0L
        var requested = false

        /**
         * An ad with no image URL, or whose image is not yet on disk, is not emitted and stays at
         * the head of the list.
         */
        fun showFirstAdIfCached() {
            ads.firstOrNull()?.also { theFirstAd ->
                val imageUrl =
                    theFirstAd.imageUrl?.let { Uri.parse(it) }
                        ?: return@also

                //检测图片是否加载完成
                WorkerHelper.runOrPostOnMain {
                    val imagePipeLine = Fresco.getImagePipeline()
                    val inCache = imagePipeLine.isInDiskCacheSync(imageUrl)
                    if (inCache) {
                        WorkerHelper.runOnMainThread {
                            // The head is removed only after a cache hit, and the emit runs on the
                            // main thread, which LiveData's setValue requires.
                            ads.removeAt(0)
                            adEvents.setValue(theFirstAd)
                        }
                    }
                }
            }
        }

        fun requestAds(preload: Boolean) {
            if (loading) {
                return
            }
            loading = true
            // Results arrive through AdsLoadCallback, which receives the preload flag and this
            // state.
            RequestBuilder.Options()
                .execute(
                    "GET",
                    "/api/homepage/ads",
                    AdListResponse::class.java
                ).successListener = AdsLoadCallback(preload, this)
        }
    }
}
