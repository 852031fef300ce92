/*
 * Keeps the app's UMP consent state and decides when to ask the user for consent.
 * ConsentInformation is created lazily from the application. Status flags derived from it, the
 * no_gdpr ability and GdprSettings feed shouldRequestConsent. requestConsentInfo then sends the
 * update, and ConsentInfoUpdateListener handles success. Loading the object registers three debug
 * handlers in CallbackRegistry and runs updateNotCare, which saves and reports a GDPRNotCare mark
 * once the status needs no prompt.
 */
package gdpr

import mirevel.NewUserRule
import androidx.activity.ComponentActivity
import app.ui.popup.ToastCompat
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.CallbackRegistry
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import app.util2.logDebug
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import mobi.renvitec.common.event.EventReporter

object GdprManager {

    var consentForm: ConsentForm? = null

    /**
     * When true, shouldRequestConsent is false; forced requests still go through.
     */
    var skipConsent = false

    /**
     * Adds EEA debug geography to requests and shows up in the debug log text.
     */
    var eeaForDebug = false

    private val consentInformationLazy = lazy {
        UserMessagingPlatform.getConsentInformation(AppHelper.application)
    }

    val consentInformation: ConsentInformation by consentInformationLazy

    /**
     * True only for status NOT_REQUIRED.
     */
    val isObtained: Boolean get() = consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED

    /**
     * True only for status OBTAINED.
     */
    val isRequired: Boolean get() = consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED

    /**
     * True only when EEA handling is on and the status is REQUIRED.
     */
    val isNotRequired: Boolean get() = isEeaEnabled && consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED

    /**
     * 由no_gdpr能力配置决定是否启用GDPR
     */
    val isEeaEnabled: Boolean by lazy {
        // Computed once per process. It is true unless checkAbilityByKeys reports the no_gdpr
        // ability for that key list.
        !AbilityConfig.checkAbilityByKeys(
            "no_gdpr",
            null,
            listOf("id", "vi", "th")
        )
    }

    val shouldRequestConsent: Boolean
        get() {
            // Example: status UNKNOWN with EEA on, skipConsent false and shouldSkip false gives
            // true. Status NOT_REQUIRED or OBTAINED gives false.
            val needCheck = !isObtained && !isRequired && isEeaEnabled
            return needCheck && !GdprSettings.shouldSkip && !skipConsent
        }

    init {
        ConsentInfoLogMessage(null)

        // Clears the stored UMP consent data, so the next request starts over.
        CallbackRegistry.handlers["debug_reset_gdpr"] = {
            consentInformation.reset()
            ConsentInfoLogMessage("reset")
            ToastCompat.showShort("reset GDPR success")
            true
        }

        CallbackRegistry.handlers["gdpr_force_quest"] = {
            val activity = it as? ComponentActivity
            if (activity != null) {
                requestConsentInfo(activity, true)
            }
            if (isObtained) {
                ToastCompat.showShort("not require")
            }
            true
        }

        // True when the status is REQUIRED with EEA on, when it is OBTAINED, or when a form is
        // available.
        CallbackRegistry.handlers["gdpr_form_entrance"] = {
            isNotRequired || isRequired || consentInformation.isConsentFormAvailable
        }

        updateNotCare()
    }

    fun requestConsentInfo(
        activity: ComponentActivity,
        force: Boolean = false,
        showForm: Boolean = true,
    ) {
        RequestConsentInfoLogMessage(activity, force, showForm)
        ConsentInfoLogMessage("requestConsentInfoUpdate")
        // 非强制请求时，只有需要弹窗且不受新用户规则限制才请求
        if (!force) {
            if (!shouldRequestConsent) {
                return
            }
            if (NewUserRule.isWithinRelieveWindow()) {
                return
            }
        }
        // The under-age tag is always false.
        val builder = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
        if (eeaForDebug) {
            val debugSettings = ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            builder.setConsentDebugSettings(debugSettings.build())
        }
        val parameters = builder.build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            parameters,
            ConsentInfoUpdateListener(showForm, activity, force),
        ) { formError ->
            // A failed update only leaves a debug log; the status stays as it was.
            logDebug("GdprManager") { RequestConsentInfoErrorLog(formError)().toString() }
        }
    }

    /**
     * 如果不希望请求欧盟的弹窗，则需要标识不care
     */
    fun updateNotCare() {
        if (isObtained || isRequired) {
            with(GdprSettings) {
                // shouldSkip is cached after its first read and would not see the new pref, so
                // notCareMarked is what stops a repeat write and report within a process.
                if (useSp && isEeaEnabled && !shouldSkip && !notCareMarked) {
                    notCareMarked = true
                    // In later processes shouldSkip reads this pref, which turns consent requests
                    // off while useSp is on.
                    PrefsUtil.putBoolean("GDPRNotCare", true)
                    EventReporter.machineId.also {
                        mobi.renvitec.common.event.EventReporter.reportSimple("GDPRNotCare")
                    }
                }
            }
        }
    }

    /**
     * useSp is true only when the config ad_setting.gdpr_use_sp is 1, which is also the default.
     */
    private object GdprSettings {

        /**
         * 是否使用SP来做开关
         */
        val useSp = ConfigUtil.getIntOrDefault(
            AppHelper.application,
            "ad_setting.gdpr_use_sp", 1
        ) == 1

        //是否已标记GDPRNotCare
        var notCareMarked = false

        /**
         * Examples: useSp on with EEA off gives true without reading prefs. useSp on, EEA on and
         * the pref set gives true. useSp off gives false. The value is cached for the process.
         */
        val shouldSkip by lazy {
            // A local lazy delegate, so the pref is read only when the && chain reaches it.
            val noCareRaw by lazy {
                PrefsUtil.getBoolean3("GDPRNotCare")
            }

            useSp && (!isEeaEnabled || noCareRaw)
        }

    }
}
