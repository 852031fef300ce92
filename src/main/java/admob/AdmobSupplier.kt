/*
 * Maps each ad format to an AdMob-specific loader and initializes the Google Mobile Ads SDK,
 * choosing between two app-open classes for splash by the vendor's isInterstitialSplash flag.
 * doInit must run on the main thread: it records the platform in the dispatcher's shared
 * ongoingInits list and then hands SDK initialization to WorkerHelper.runOrPostOnMain, with
 * completion reported through AdInitListener. Any throwable from initialization is logged and
 * turned into an init failure.
 */
package admob

import pelvavex.AdBean
import pelvavex.AdSupplier
import ads3.ToonAdError
import app.error.ErrorLogger
import com.google.android.gms.ads.MobileAds
import handler.WorkerHelper
import supplier.SupplierEventDispatcher

class AdmobSupplier : AdSupplier("admob") {
    override fun loadBanner(it: AdBean) = AdmobBannerAd(it)

    override fun loadInterstitial(it: AdBean) = InterstitialAdSupplier(it)

    override fun loadNative(it: AdBean) = NativeAdLoader(it)

    override fun loadReward(it: AdBean) = RewardedAdLoader(it)

    override fun loadSplash(it: AdBean) = if (it.vendor.isInterstitialSplash) AppOpenAdSupplier(it) else AppOpenAdLoader(it)

    override fun doInit() {
        WorkerHelper.requireMainThread()
        // Register this supplier as initializing and raise the init timeout to at least 10 s
        val names = SupplierEventDispatcher.ongoingInits
        // The contains check keeps a repeated doInit from adding the platform twice or touching
        // the timeout again.
        if (!names.contains(adPlatform)) {
            names.add(adPlatform)
            // The timeout is only raised, never lowered: 5000 becomes 10000, while 15000 stays as
            // it is.
            if (10000L > SupplierEventDispatcher.timeoutMillis)
                SupplierEventDispatcher.timeoutMillis = 10000L
        }
        WorkerHelper.runOrPostOnMain {
            try {
                app.diagnostics2.DebugLog.i(className) { "innerInit disableMediationInit(${isMediationDisabled()})" }
                if (isMediationDisabled())
                    MobileAds.disableMediationAdapterInitialization(context)
                MobileAds.initialize(context, AdInitListener(this@AdmobSupplier))
            } catch (e: Throwable) {
                // The error handler is optional; when it is unset, only the init failure is
                // reported.
                ErrorLogger.errorHandler?.invoke(e.message, ContributionAuthorsWordsFragment.invoke())
                notifyInitFailed(ToonAdError(e.message))
            }
        }
    }

    fun isMediationDisabled() = false

    override fun isUsable() = true
}
