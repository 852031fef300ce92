/*
 * Tracks one recommended-language decision per process. It asks the server for a recommendation,
 * accepts the first result through onRecommendLanguageGot, publishes it on languageLiveData and
 * stores a preference flag once a result is obtained. A StringPair EventBus event marks the
 * language as changed; after that, incoming results post null instead. reportRecommendLanguage
 * builds an EventReporter event from the collected state and timings.
 */
package app.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks3.UserInfoResponse
import app.common.CommonUtils
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import mobi.renvitec.common.event.EventReporter
import model.state.StringPair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object RecommendLanguageManager {

    /**
     * Read once, lazily, so writing the flag later in the same process does not change this value.
     */
    private val needGetRecommendLanguage: Boolean by lazy {
        !PrefsUtil.hasKey("SP_KEY_RECOMMEND_LANGUAGE_GOT")
    }

    /**
     * 推荐语言的信息
     */
    val state = RecommendLanguage()

    /**
     * 职责1：进行刷新语言的处理
     */
    private val mutableLanguage = MutableLiveData<String>()
    val languageLiveData: LiveData<String> = mutableLanguage

    /**
     * Looked up once. A null country is sent to the server as "" but goes into the report as null.
     */
    private val countryCode by lazy { CommonUtils.getCountry2(false) }

    // 向服务端请求推荐语言，带上系统语言和国家信息
    fun requestLanguage(callback: (UserInfoResponse) -> Unit) {
        ApiRequests.getTyped(
            "/api/common/getRecommendLanguage",
            mapOf(
                "language" to state.systemLanguage,
                "country" to (countryCode ?: "")
            ),
            UserInfoResponse::class.java,
            // The response is forwarded as it is, including a null or failed one.
            ApiRequests.ResponseListener<UserInfoResponse> { response, _, _ -> callback(response) }
        )
    }

    private var reportCount = 0

    fun isNeedGetRecommendLanguage(): Boolean {
        return needGetRecommendLanguage
    }

    /**
     * Leaves EventBus first, so no later StringPair event reaches onLanguageChanged.
     */
    fun onRecommendLanguageGot(recommendLanguage: String?) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // After a language change, null is posted and the flag is stored, and the method returns
        // before requested is touched.
        if (state.languageChanged.get()) {
            mutableLanguage.postValue(null)
            PrefsUtil.putBoolean("SP_KEY_RECOMMEND_LANGUAGE_GOT", true)
            app.diagnostics2.DebugLog.d("RECOMMEND_LANGUAGE") { "onRecommendLanguageGot($recommendLanguage) => recommendLanguage.languageChanged" }
            return
        }

        // Only the first call that gets past the language-change check goes on; later calls are
        // logged and dropped.
        if (!state.requested.compareAndSet(false, true)) {
            app.diagnostics2.DebugLog.d("RECOMMEND_LANGUAGE") { "onRecommendLanguageGot($recommendLanguage) has got before" }
            return
        }

        state.finalRecommendLanguage = recommendLanguage
        // totalElapse is measured from state.startTime, which stays 0 until something sets it.
        state.totalElapse = System.currentTimeMillis() - state.startTime
        app.diagnostics2.DebugLog.d("RECOMMEND_LANGUAGE") { "needGetRecommendLanguage(${isNeedGetRecommendLanguage()}) => onRecommendLanguageGot($recommendLanguage) => recommendLanguage($state)" }

        // A null or empty result is not posted.
        if (!recommendLanguage.isNullOrEmpty()) {
            mutableLanguage.postValue(recommendLanguage)
        }

        if (isNeedGetRecommendLanguage()) {
            PrefsUtil.putBoolean("SP_KEY_RECOMMEND_LANGUAGE_GOT", true)
        }
    }

    fun reportRecommendLanguage() {
        val json = JSONObject()

        json.put("result", state.finalRecommendLanguage)
        json.put("server_lang", state.serverLanguage)
        json.put("system_lang", state.systemLanguage)
        json.put("country_elapse", state.elapseForCountryLanguage)
        json.put("server_elapse", state.elapseForServerLanguage)
        json.put("timeout", state.timeout)
        json.put("country", countryCode)

        // The first report has no "count"; the second carries 1 and the third carries 2.
        if (reportCount > 0) {
            json.put("count", reportCount)
        }
        EventReporter.EventBuilder("RecommendLanguage").apply {
            put("duration", state.totalElapse)
            put("message", json.toJSONString())
        }.build()
        reportCount++
    }

    data class RecommendLanguage(
        var finalRecommendLanguage: String? = null,
        var systemLanguage: String? = null,
        var serverLanguage: String? = null,
        var defaultLanguage: String? = null,
        var elapseForCountryLanguage: Long = 0,
        var elapseForServerLanguage: Long = 0,
        var totalElapse: Long = 0,
        var timeout: Boolean = false,
    ) {
        /**
         * These three properties are declared in the body, so the generated equals, hashCode,
         * toString and copy leave them out, and the logged state does not show them.
         */
        var startTime: Long = 0
        var requested: AtomicBoolean = AtomicBoolean(false)
        var languageChanged: AtomicBoolean = AtomicBoolean(false)
    }

    /**
     * Delivered only while this object is registered with EventBus, which onRecommendLanguageGot
     * unregisters.
     */
    @Subscribe
    fun onLanguageChanged(event: StringPair) {
        state.languageChanged.compareAndSet(false, true)
    }

}
