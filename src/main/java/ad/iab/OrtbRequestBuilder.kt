/*
 * Builds the JSON body of an OpenRTB bid request for one ad vendor and lets subclasses shape it.
 * fetchBody calls createBody, which assembles the request, impression, user, app and device maps,
 * lets addRequestFields fill the impression, then passes the whole map through the registered
 * modifiers in order before serializing it. Any exception thrown there is logged under a vendor
 * tag, and fetchBody returns null. The device country comes from getCountry, which caches its
 * result in the companion object shared by every builder.
 */
package ad.iab

import ads.api.BaseApiAd
import ads.api.SpecialRequestBuilder
import ads.model.AdConfigResponse
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.adconfig.AdPlaceConfig
import app.ads.intercept.JsInterceptor
import app.common.CommonUtils
import app.error.ErrorLogger
import app.error.ErrorMessage
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.util2.DeviceInfo2
import app.util2.LanguageManager
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import okhttp3.MediaType.Companion.toMediaType
import java.util.Locale
import mobi.renvitec.common.network.NetworkStatus
import mobi.renvitec.module.base.sensors.AppQualityLogger
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class OrtbRequestBuilder(val vendor: AdConfigResponse.AdVendor) : SpecialRequestBuilder() {

    /**
     * Refilled on each createBody call: cleared, then registerModifiers, then the optional
     * JsInterceptor.
     */
    val modifiers = mutableListOf<ModifierStep>()

    init {
        // Defaults a missing request method to POST; nothing changes when specialRequest itself is
        // null.
        if (vendor.specialRequest?.method == null) {
            vendor.specialRequest?.method = "POST"
        }
    }

    override suspend fun fetchBody(): RequestBody? = try {
        createBody()
    } catch (e: Throwable) {
        // The tag names vendor and type so that failures can be told apart in the logs.
        val tag = "ORTB.customBody.${vendor.name}.${vendor.type}"
        ErrorMessage(e) { tag }
        ErrorLogger.errorHandler?.invoke(e.message, tag)
        null
    }

    open fun registerModifiers() {}

    open fun shouldAddJsModifier(): Boolean = false

    open fun addRequestFields(vendor: AdConfigResponse.AdVendor, dist: MutableMap<String, Any>) {}

    suspend fun createBody(): RequestBody {
        val reqId = BaseApiAd.randomString()
        val dist = mutableMapOf<String, Any>()
        dist["id"] = reqId
        dist["at"] = 2
        dist["cur"] = listOf("USD")
        dist["bcat"] = IabCategories.DEFAULT
        dist["tmax"] = 1000

        val impDist = mutableMapOf<String, Any>()
        impDist["id"] = "$reqId.0"
        // A price below 1 is raised to 1, then divided by 100: a price of 250 gives a floor of
        // 2.5, and a price of 0 gives 0.01.
        impDist["bidfloor"] = (if(vendor.price < 1) 1 else vendor.price) / 100f
        impDist["secure"] = 1
        // Subclasses fill the impression map here, not the top-level request.
        addRequestFields(vendor, impDist)
        dist["imp"] = listOf(impDist)

        val userDist = mutableMapOf<String, Any>()
        userDist["id"] = DeviceInfo2.getUdid()
        dist["user"] = userDist

        val appDist = mutableMapOf<String, Any>()
        appDist["id"] = "1"
        appDist["name"] = AppHelper.getAppName()
        appDist["bundle"] = AppHelper.getPackageName2()
        appDist["ver"] = AppHelper.getVersionName()
        appDist["storeurl"] = "https://play.google.com/store/apps/details?id=${AppHelper.getPackageName2()}"
        appDist["privacypolicy"] = 1
        dist["app"] = appDist

        val deviceDist = mutableMapOf<String, Any?>()
        deviceDist["ip"] = NetworkStatus.InstanceHolder.INSTANCE.getPublicIp()
        deviceDist["ua"] = SpecialRequestBuilder.appName
        val geo = mutableMapOf<String, Any>()
        geo["type"] = 2
        try {
            val country = getCountry()
            if (!country.isNullOrEmpty()) {
                geo["country"] = country
            }
        }catch (e: Throwable){
            // a failed country lookup must not break the request
            ErrorMessage(e, null)
        }
        deviceDist["geo"] = geo
        deviceDist["devicetype"] = 4
        deviceDist["connectiontype"] = ConditionalSelector.select(NetworkStatus.InstanceHolder.INSTANCE.isWifiConnected(), 2, 6)
        deviceDist["os"] = "android"
        deviceDist["language"] = LanguageManager.getCurrentLanguage()
        deviceDist["ifa"] = DeviceInfo2.advertisingId
        deviceDist["carrier"] = (AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
        deviceDist["make"] = Build.BRAND
        deviceDist["model"] = Build.MODEL
        deviceDist["osv"] = Build.VERSION.RELEASE
        dist["device"] = deviceDist
        // Held as a var because each modifier returns the map that the next one receives.
        var baseRequest: Map<String, Any?> = dist

        app.diagnostics2.DebugLog.d("OrtbRequestBuilder") { "${vendor.name} baseRequest is $baseRequest" }
        // Clearing first keeps repeated createBody calls from stacking duplicate modifiers.
        modifiers.clear()
        registerModifiers()
        if (shouldAddJsModifier()) {
            modifiers.add(JsInterceptor())
        }
        // Order matters: subclass modifiers run first, and JsInterceptor, when enabled, sees their
        // output last.
        for (interceptor in modifiers) {
            baseRequest = interceptor.applyModifier(baseRequest, vendor.name)
        }

        val requestData = JSONObject(baseRequest)
        val requestStr = requestData.toString()
        app.diagnostics2.DebugLog.d("OrtbRequestBuilder") { "${vendor.name} requestData is $requestStr" }
        val body: RequestBody = requestStr.toRequestBody("application/json; charset=utf-8".toMediaType())
        return body
    }

    // Tries the cached region, ad config, locale and app language in turn; the result is cached.
    open fun getCountry():String? {
        // countryCode lives in the companion object, so once any builder finds a country, every
        // instance returns it without further lookups.
        if(countryCode?.isNotEmpty() == true){
            return countryCode
        }
        val userCountry = CommonUtils.cachedRegion
        if (!userCountry.isNullOrEmpty()){
            countryCode = CommonUtils.cachedRegion
        }
        else{
            // With no cached region, the network country is converted and stored back into the
            // shared cached region, even when the result is empty.
            val nCountry = CommonUtils.getNetworkCountry()
            CommonUtils.cachedRegion = CommonUtils.toIso3Country(nCountry)
            if(CommonUtils.cachedRegion.isNullOrEmpty().not()){
                countryCode = CommonUtils.cachedRegion
            }
        }
        if(countryCode?.isNotEmpty() == true){
            return countryCode
        }

        // Overwrites countryCode with the ad-config country, null or empty values included, before
        // the next fallback is tried.
        countryCode = CommonUtils.toIso3Country(
            AdPlaceConfig.instance.country)
        if(countryCode.isNullOrEmpty().not()){
            return countryCode
        }
        // isO3Country throws MissingResourceException when no three-letter code exists, and
        // createBody catches and logs that; an empty result falls back to getCountry2.
        var locale: String? = Locale.getDefault().isO3Country
        if (locale.isNullOrEmpty()) {
            locale = CommonUtils.getCountry2(true)
        }
        countryCode = locale
        if(countryCode.isNullOrEmpty().not()){
            return countryCode
        }
        /*
        Abnormal Country!
         */
        if (!countryChecked) {
            countryChecked = true
            WorkerHelper.postOnMain {
                val fields = AppQualityLogger.Fields()
                fields.bizType = "RTB.getCountry"
                fields.description = "empty country"
                AppQualityLogger.logQuality(fields)
            }
        }
        locale = null
        val currentLanguage = LanguageManager.getCurrentLanguage()
        if (!TextUtils.isEmpty(currentLanguage)) {
            // As a last resort, the app language is mapped to a two-letter region, for example
            // "es" to "MX"; unknown languages give null.
            locale = when (currentLanguage) {
                "hant" -> "HK"
                "ru" -> "RU"
                "ar" -> "AE"
                "cn" -> "CN"
                "de" -> "DE"
                "en" -> "US"
                "es" -> "MX"
                "fr" -> "FR"
                "id" -> "ID"
                "it" -> "IT"
                "pt" -> "BR"
                "th" -> "TH"
                "vi" -> "VN"
                "hi" -> "IN"
                else -> null
            }
        }
        countryCode = CommonUtils.toIso3Country(locale)
        if(countryCode.isNullOrEmpty().not()){
            return countryCode
        }
        // Nothing was found, so countryCode stays null or empty and the next call repeats the
        // whole chain.
        return null
    }

    /**
     * One request transformation: it takes the current map and the vendor name and returns the map
     * used from then on.
     */
    interface ModifierStep {
        suspend fun applyModifier(original: Map<String, Any?>, vendorName: String): Map<String, Any?>
    }

    companion object {
        @JvmField
        var countryChecked = false
        @JvmField
        var countryCode:String? = null
        /**
         * Read once from config on first access, falling back to "1.0" when unset.
         */
        val nativeVersion: String by lazy {
            ConfigUtil.getString(AppHelper.getApplication(), "ad_setting.rtb_native_ver") ?: "1.0"
        }
    }
}
