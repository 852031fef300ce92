/*
 * Base for MAX mediation adapters. Initialization starts the AppLovin provider, then looks up the
 * ad source named by vendorName and asks it to initialize. After that, loadAd resolves wrappers
 * through that source. The last started wrapper is kept in innerAd for the show methods of
 * subclasses, and onDestroy releases it.
 */
package alsalor

import pelvavex.AdBean
import pelvavex.AdLoadListener
import pelvavex.AdLoadListenerWrapper
import pelvavex.AdSourceRegistry
import pelvavex.AdSupplier
import pelvavex.BaseAd2 as AdWrapper
import ads.applovin.AppLovinProvider
import ads3.AdRequest2
import android.app.Activity
import app.dialog5.SplashRequest
import app.util2.AppContext
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapters.MediationAdapterBase
import com.applovin.sdk.AppLovinSdk
import mobi.renvitec.ads.provider.max.mediation.MGMediation

abstract class MaxMediationAdapterBase(sdk: AppLovinSdk) : MediationAdapterBase(sdk), MGMediation {

    /**
     * Written by loadAd, read by the subclasses' show methods, and destroyed and cleared by
     * onDestroy.
     */
    var innerAd : AdWrapper<*>? = null
    
    /**
     * Stays null until onMaxInitSuccess finds a registered source. Until then every loadAd call
     * ends with "empty bean".
     */
    private var supplier: AdSupplier? = null

    override fun getSdkVersion(): String {
        return "1"
    }

    override fun getAdapterVersion(): String {
        return "1.0.0"
    }

    override fun initialize(
        parameters: MaxAdapterInitializationParameters,
        activity: Activity?,
        listener: MaxAdapter.OnCompletionListener
    ) {
        // When MAX passes no activity, the application context is used instead.
        val applicationContext = activity ?: AppContext.getContext()
        val appId = parameters.serverParameters.getString("app_id")

        // The supplier lookup in onMaxInitSuccess runs only after the provider reports success. A
        // provider failure reports INITIALIZED_FAILURE straight away.
        AppLovinProvider.initSdk(applicationContext, "max",{
            onMaxInitSuccess(appId, listener)
        }, {
            listener.onCompletion(
                MaxAdapter.InitializationStatus.INITIALIZED_FAILURE,
                null
            )
        })
    }

    /**
     * 加载逻辑封装.
     */
    fun loadAd(adBean: AdBean?, listener: AdEventListener) {
        var wrapper: AdWrapper<*>? = null
        if (adBean != null) {
            // The key is set before resolvePlaceId, so resolution always sees "max".
            adBean.lastKey = "max"
            wrapper = supplier?.resolvePlaceId(adBean)
        }
        if (wrapper != null) {
            // The callback is attached before load2, so events raised during loading already reach
            // the listener.
            wrapper.setCallback(listener)
            wrapper.load2(
                SplashRequest(
                    AdRequest2(),
                    AdLoadListenerWrapper(object : AdLoadListener {
                        override fun onLoadResult(result: Boolean) {
                            if (result) {
                                listener.onLoaded(wrapper)
                            } else {
                                listener.onLoadFailed("load failed")
                            }
                        }

                        override fun onTimeout() {
                        }
                    })
                )
            )
            // innerAd is replaced as soon as loading starts, before the load result arrives.
            innerAd = wrapper
        } else {
            listener.onLoadFailed("empty bean")
        }
    }

    override fun onDestroy() {
        innerAd?.destroy()
        innerAd = null
    }

    fun onMaxInitSuccess(
        appId: String?,
        onCompletionListener: MaxAdapter.OnCompletionListener
    ) {
        val supplier =
            AdSourceRegistry.getInstance().findSource(vendorName())
        // With no source registered, initialization is still reported as a success. The supplier
        // stays null, so later loads fail with "empty bean".
        if (supplier == null) {
            onCompletionListener.onCompletion(
                MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS,
                null
            )
        } else {
            this.supplier = supplier
            // requestInit takes the failure lambda before the trailing success lambda.
            supplier.requestInit(appId, null, {
                onCompletionListener.onCompletion(
                    MaxAdapter.InitializationStatus.INITIALIZED_FAILURE,
                    null
                )
            }) {
                onCompletionListener.onCompletion(
                    MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS,
                    null
                )
            }
        }
    }
}
