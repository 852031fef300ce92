/*
 * Acts as a Google Mobile Ads mediation adapter that turns each load request into an internal ad
 * bean and hands the loading to a registered ad source. initialize compares the app version with
 * the version the placement requires. Each load method passes its format name, its server
 * parameters and a converter to loadAd. loadAd parses the placement from the "parameter" server
 * value, builds an AdVendor, checks the version and the source, and then drives LoadAdAction
 * either directly or after the source's requestInit. vendorName() selects both the parsing and the
 * source, and "admob" skips initialization in both paths.
 */
package mobi.renvitec.ads.provider.admob.mediation

import admob.mediation.AppOpenAdAdapter
import admob.mediation.BannerAdAdapter
import admob.mediation.InitFailedCallback
import admob.mediation.InitSuccessCallback
import admob.mediation.InterstitialAdAdapter
import admob.mediation.LoadAdAction
import admob.mediation.LoadFailureHandler
import admob.mediation.RewardedAdAdapter
import admob.mediation.VersionApplier
import ads.model.AdConfigResponse.AdVendor
import pelvavex.AdBean
import pelvavex.AdSourceRegistry
import pelvavex.BannerHost
import pelvavex.BaseAd2
import ad.monitor.PlacementParser
import ads3.AdPosition
import android.content.Context
import android.os.Bundle
import app.util2.AppHelper
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.VersionInfo
import mobi.renvitec.ads.provider.max.mediation.MGMediation
import nativeads.mapping.NativeAdMapperProvider

/**
 * Each instance is passed as the adapter to LoadFailureHandler and LoadAdAction, and its
 * vendorName() steers placement parsing and source lookup.
 */
abstract class MGAdmobBaseCustomEvent : Adapter(), MGMediation {

    /**
     * Holds the runtime subclass name, not this base class name, and is used for the debug
     * messages.
     */
    val tag = this::class.java.simpleName


    companion object {
        // App version name with the dots removed, e.g. "1.2.3" -> 123.
        val versionCode: Int by lazy {
            // Computed once, on first access. A name such as "2.0.10" gives 2010. A non-digit part
            // makes toInt throw, which initialize catches and loadAd does not.
            AppHelper.application.let { app ->
                AppHelper.AppConfig.versionName.split(".")
                    .fold(StringBuilder()) { acc, s -> acc.append(s) }
                    .toString()
                    .toInt()
            }
        }
    }


    var innerAd: BaseAd2<*>? = null

    /**
     * Releases the held ad and clears the field, so a second call does nothing.
     */
    fun destroy() {
        innerAd?.destroy()
        innerAd = null
    }

    // Lazily built debug messages; they are not emitted.
    private fun logDebug(tag: String, message: () -> String) {}


    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {

        // The admob vendor succeeds without reading any configuration.
        if (vendorName() == "admob") {
            initializationCompleteCallback.onInitializationSucceeded()
            return
        }
        // Reported when there is no first configuration or it has no server parameters.
        val failedError = "null serverParameters"
        mediationConfigurations.firstOrNull()?.serverParameters?.let { serverParameters ->
            val info = PlacementParser.parsePlacement(
                serverParameters.getString("parameter"),
                vendorName()
            )
            logDebug(tag) { "MGAdmobBaseCustomEvent.initialize ${JSON.toJSONString(info)}" }
            try {
                // A missing placement or version gives 0, so initialization succeeds; a
                // non-numeric version throws and is reported as a failure. Example: a required
                // version of 120 passes with versionCode 123 and fails with 119.
                val needVersion = info?.version?.toInt() ?: 0
                val apkVer = versionCode
                if (apkVer < needVersion) {
                    initializationCompleteCallback.onInitializationFailed(
                        "版本不支持: $apkVer < $needVersion"
                    )
                } else {
                    initializationCompleteCallback.onInitializationSucceeded()
                }
            } catch (e: Throwable) {
                logDebug(tag) { "onInitializationFailed error: $e" }
                initializationCompleteCallback.onInitializationFailed(
                    e.message ?: "Throwable"
                )
            }
            // Keeps the fallback failure below from firing after a callback has already been sent.
            return
        }
        initializationCompleteCallback.onInitializationFailed(failedError)
    }

    override fun loadAppOpenAd(
        mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback?>
    ) {
        logDebug(tag) { "loadAppOpenAd(${mediationAppOpenAdConfiguration.serverParameters})" }
        // The load methods differ only in the format name, the size and the converter; everything
        // else happens in loadAd.
        loadAd(
            "splash",
            mediationAppOpenAdConfiguration.serverParameters,
            mediationAdLoadCallback,
            adToAdapter = {
                AppOpenAdAdapter(it)
            })
    }

    override fun loadBannerAd(
        mediationBannerAdConfiguration: MediationBannerAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback?>
    ) {
        logDebug(tag) { "loadBannerAd(${mediationBannerAdConfiguration.serverParameters})" }
        // Only banners pass the requested adSize. The converter yields null when the ad is not a
        // BannerHost or has no view.
        loadAd(
            "banner",
            mediationBannerAdConfiguration.serverParameters,
            mediationAdLoadCallback,
            mediationBannerAdConfiguration.adSize,
            adToAdapter = {
                (it as? BannerHost)?.view?.let { view -> BannerAdAdapter(view) }
            })
    }

    override fun loadInterstitialAd(
        mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback?>
    ) {
        logDebug(tag) { "loadInterstitialAd(${mediationInterstitialAdConfiguration.serverParameters})" }
        loadAd(
            "interstitial",
            mediationInterstitialAdConfiguration.serverParameters,
            mediationAdLoadCallback,
            adToAdapter = {
                InterstitialAdAdapter(it)
            })
    }

    override fun loadNativeAd(
        mediationNativeAdConfiguration: MediationNativeAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback?>
    ) {
        logDebug(tag) { "loadNativeAd(${mediationNativeAdConfiguration.serverParameters})" }
        // Native shares the READER_BANNER position with banner, and the converter yields null
        // unless the ad provides a native mapper.
        loadAd(
            "native",
            mediationNativeAdConfiguration.serverParameters,
            mediationAdLoadCallback,
            adToAdapter = {
                (it as? NativeAdMapperProvider)?.getNativeAdMapper()
            })
    }

    override fun loadRewardedAd(
        mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback?>
    ) {
        logDebug(tag) { "loadRewardedAd(${mediationRewardedAdConfiguration.serverParameters})" }
        loadAd(
            "reward",
            mediationRewardedAdConfiguration.serverParameters,
            mediationAdLoadCallback,
            adToAdapter = {
                RewardedAdAdapter(it)
            })
    }


    /**
     * The order of steps is: build the bean, apply the requested size, fail if there is no bean,
     * check the version, look up the source, then initialize or load. The failure handler and
     * LoadAdAction share the same untyped callback.
     */
    fun <C, T : MediationAdCallback?> loadAd(
        type: String,
        serverParameters: Bundle,
        mediationAdLoadCallback: MediationAdLoadCallback<C, T>,
        samSize: AdSize? = null,
        adToAdapter: (BaseAd2<*>) -> C?
    ) {
        // Stays null when the placement cannot be parsed or the type is unknown, which ends in the
        // "bean is null" failure.
        var toonAd: AdBean? = null

        PlacementParser.parsePlacement(serverParameters["parameter"] as? String, vendorName())?.let { placement ->
            val pos = when (type) {
                "splash" -> AdPosition.SPLASH
                "interstitial" -> AdPosition.INTERSTITIAL
                "reward" -> AdPosition.REWARD
                "banner", "native" -> AdPosition.READER_BANNER
                else -> null
            }
            // An unrecognised type gives a null position, so no bean is built.
            pos?.let {
                val vendor = AdVendor().apply {
                    name = vendorName()
                    adUnitId = placement.placement_key
                    key = placement.profile_id
                    unitId = placement.unit_id
                    // The request type is set first, and placement.type replaces it below; the
                    // banner sizing check still uses the request type.
                    this.type = type
                    if (type == "banner") {
                        // The 300x250 defaults apply only to "banner" requests whose placement
                        // omits a dimension.
                        width = placement.width?.toInt() ?: 300
                        height = placement.height?.toInt() ?: 250
                    }
                    placement.type?.let { type -> this.type = type }
                    // The price defaults to 50 when the placement gives none.
                    price = placement.price?.toInt() ?: 50
                    // A placement vendor replaces vendorName() here, so the registry lookup below
                    // uses it.
                    placement.vendor?.let { vendorName -> name = vendorName }
                    placement.special_request?.let { specialRequest = it }
                }
                toonAd = AdBean(vendor, it)
                SafeExecutor.runSafely(
                    "createAdBean",
                    VersionApplier(toonAd, placement)
                )
            }
        }

        // A banner size from the request overrides the configured one.
        samSize?.takeIf { it.height > 0 }?.let { size ->
            toonAd?.vendor?.let {
                // Example: a 320x50 request replaces a configured 300x250, and a size with height
                // 0 leaves it unchanged.
                it.width = size.width
                it.height = size.height
            }
        }

        // The mediation callback and converter are handed on untyped; the converter's result is
        // what the callback receives.
        @Suppress("UNCHECKED_CAST")
        val untypedCallback = mediationAdLoadCallback as MediationAdLoadCallback<Any, MediationAdCallback>
        val loadFailureHandler =
            LoadFailureHandler(this, untypedCallback)
        // A missing bean fails through the handler before any LoadAdAction exists.
        val ad = toonAd ?: run {
            loadFailureHandler("bean is null")
            return
        }

        val vendor = ad.vendor
        val vName = vendor.name
        val vendorKey = vendor.key

        val loadAction = LoadAdAction(
            adapter = this,
            bean = ad,
            fail = loadFailureHandler,
            adConvertor = adToAdapter,
            callback = untypedCallback
        )

        // The bean's failCount is compared as the minimum app version. Example: 130 with
        // versionCode 123 fails the load with a version message.
        val needAppVersion = ad.failCount
        val currentAppVersion = versionCode
        if (currentAppVersion < needAppVersion) {
            loadAction.invoke(null, "$currentAppVersion 版本不支持")
            return
        }

        // A null vendor name falls back to vendorName().
        val vn = vName ?: vendorName()

        val supplier = AdSourceRegistry.getInstance().findSource(vn)
        supplier ?: run {
            loadAction.invoke(null, "no supplier")
            return
        }

        // The admob source loads at once without requestInit, matching the immediate success in
        // initialize.
        if (vn == "admob") {
            loadAction.invoke(supplier, null)
            return
        }

        // vendorKey is the placement's profile_id. LoadAdAction runs with the source on success,
        // or through InitFailedCallback on failure.
        supplier.requestInit(
            vendorKey, null, InitFailedCallback(loadAction),
            InitSuccessCallback(loadAction, supplier)
        )
    }

    override fun getVersionInfo(): VersionInfo {
        // Reports a fixed 1.1.1 for every vendor subclass.
        return VersionInfo(1, 1, 1)
    }


}
