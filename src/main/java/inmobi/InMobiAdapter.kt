/*
 * Adapts the InMobi SDK to AdSupplier under the name "inmobi". When the class is created, it
 * checks once whether the SDK classes are present, and it passes GDPR consent when that applies.
 * doInit hands realInit to the event dispatcher and then starts polling. realInit runs the SDK
 * init and reports the result as init success or failure, and isReady also treats an SDK that has
 * already initialized as ready.
 */
package inmobi

import pelvavex.AdBean
import pelvavex.AdSupplier
import pelvavex.BaseAd2
import pelvavex.NotSupportedMessage
import pelvavex.SupportedMessage
import ads3.ToonAdError
import com.google.ads.mediation.inmobi.InMobiConsent
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import gdpr.GdprManager
import org.json.JSONObject
import supplier.SupplierEventDispatcher

class InMobiAdapter : AdSupplier("inmobi") {

    companion object {
        /**
         * Calling the class provider touches InMobiSdk, so a missing SDK throws and the result is
         * false; lazy caches the answer, so the check runs once.
         */
        private val sdkAvailable = lazy {
            try {
                val sdk = InMobiSdkClassProvider()
                SupportedMessage("inmobi")
                true
            } catch (e: Throwable) {
                NotSupportedMessage("inmobi", e)
                false
            }
        }
    }

    init {
        // Consent is only sent when the SDK is usable, so a missing SDK does not fail at this
        // point.
        if (isUsable() && GdprManager.isRequired) {
            val gdpr = JSONObject()
            // A failing put is swallowed, and any keys already added are still sent.
            try {
                gdpr.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                gdpr.put("gdpr", "1")
            } catch (ignored: Throwable) {
            }
            InMobiConsent.updateGDPRConsent(gdpr)
        }
    }

    override fun loadInterstitial(bean: AdBean): BaseAd2<*> {
        return InMobiInterstitialAdapter(bean)
    }

    override fun doInit() {
        // realInit is queued with the dispatcher first and polling starts after that.
        SupplierEventDispatcher.waitingToInit(::realInit)
        pollCheckInit()
    }

    override fun isReady(): Boolean {
        // Either the base state or the SDK's own initialized flag is enough for this to return
        // true.
        if (super.isReady()) {
            return true
        }
        if (InMobiSdk.isSDKInitialized()) {
            return true
        }
        return false
    }

    override fun isUsable(): Boolean {
        return sdkAvailable.value
    }

    fun realInit() {
        val pid = getAppId()
        // With no app id the failure is reported and the SDK is never called.
        if (pid == null) {
            notifyInitFailed(ToonAdError("appid is empty"))
            return
        }
        InMobiSdk.init(context, pid, null, object: SdkInitializationListener{
            // A null error means the SDK is ready.
            override fun onInitializationComplete(error: Error?) {
                if (error == null) {
                    notifyInitSuccess()
                } else {
                    // An error that has no message is reported as "init failed".
                    notifyInitFailed(ToonAdError(error.message ?: "init failed"))
                }
            }
        })
    }
}
