/*
 * Supplies short plays from the Pangle short play SDK, but only when the SDK class is present and
 * the backend language maps to a Pangle content language. Init state lives in the companion object
 * and is shared by every instance: the first ensureInit runs initSdk, and later calls reuse the
 * recorded result. Each fetch or lookup calls ensureInit, then suspends until the SDK's feed
 * listener resumes it. The content language is sent to the SDK after a successful init, or at
 * construction if init has already succeeded.
 */
package pangle.ixdatra

import android.content.Context
import android.content.Intent
import app.diagnostics2.SafeResumeAction
import app.episode.model.Episode
import app.util2.AppHelper
import app.util2.ClassAvailabilityCache
import app.util2.ConfigUtil
import app.util2.DeviceInfo2
import app.util2.SafeExecutor
import com.bytedance.sdk.shortplay.api.PSSDK
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity
import ixdatra.supplier.IxdaTraSupplier
import java.util.concurrent.atomic.AtomicInteger

/**
 * Short play supplier backed by the Pangle short play SDK.
 */
class PangleSupplier(private val rawLanguage: String) : IxdaTraSupplier {

    /**
     * Computed once at construction. While the default flag is on, any unmapped code falls back to
     * "en", so this is false only when the flag is off and the code is neither built in nor
     * configured.
     */
    private val languageSupported: Boolean = mapLanguage(rawLanguage) != null
    /**
     * Set per instance when the init attempt this instance ran reported failure.
     */
    private var sdkUnavailable = false
    /**
     * Feed page requested by fetchShortPlays, starting at 1.
     */
    private var pageIndex = 1

    init {
        // An earlier instance may already have finished init, and then this instance would never
        // reach the language step in ensureInit.
        if (sdkReady == true) {
            applyContentLanguage()
        }
    }

    companion object {
        /**
         * Checked once per process by class name, so a build without the SDK reports itself
         * unavailable.
         */
        private val sdkAvailable: Boolean = ClassAvailabilityCache.isClassAvailable("com.bytedance.sdk.shortplay.api.PSSDK")
        private var initError = false
        /**
         * Has three states: null means no attempt has completed, and true or false is the recorded
         * outcome. Once it is set, ensureInit never tries again.
         */
        private var sdkReady: Boolean? = null
        /**
         * Numbers each init attempt, and the value before the increment is passed to the listener.
         */
        private val requestCounter = AtomicInteger(0)
        private val pageCount by lazy {
            ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "short_play.page_count", 100)
        }
        private val useDefaultFlag by lazy {
            ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "short_play.use_default", 1) == 1
        }
        /**
         * Filled by LanguageMapLoader inside executeSafely, so a failed load leaves the map empty.
         * An empty map becomes null, and lookups fall through to the default.
         */
        private val configLanguageMap: Map<String, String>? by lazy {
            LinkedHashMap<String, String>().also {
                SafeExecutor.executeSafely("PangleIxdaTraSupplier.configLanguageMap", LanguageMapLoader(it))
            }.takeIf { it.isNotEmpty() }
        }

        // Map raw backend language codes to Pangle SDK content language codes.
        // "cn" uses simplified Chinese → mapped to "zh_hans".
        // Other codes are looked up in the configured map, then fall back to "en" when the default is enabled.
        private fun mapLanguage(raw: String): String? = when (raw) {
            "en" -> "en"
            "vi" -> "vi"
            "th" -> "th"
            "id" -> "in"
            "cn" -> "zh_hans"
            "hant" -> "zh_hant"
            else -> {
                // For example, "ko" missing from the config gives "en" when short_play.use_default
                // is 1, and null otherwise.
                configLanguageMap?.get(raw)
                    ?: takeIf { useDefaultFlag }?.let { "en" }
            }
        }

        private suspend fun initSdk(): Boolean {
            initError = false
            val reqCount = requestCounter.getAndIncrement()

            return suspendCancellableCoroutine {
                val config = PangleAppConfig.instance

                if (config == null) {
                    // Without Pangle app config init cannot start, so the caller is resumed with
                    // false instead of staying suspended.
                    SafeExecutor.getInstance().post("Continuation.safeResume", SafeResumeAction(it, false))
                } else {
                    val startTime = System.currentTimeMillis()

                    val configBuilder = PSSDK.Config.Builder()
                    val pangleConfig = configBuilder
                        .appId(config.appId)
                        .vodAppId(config.productId)
                        .securityKey(config.licenseHash)
                        .licenseAssertPath(config.licenseFile)
                        .userId(DeviceInfo2.getUdid())
                        .build()

                    PSSDK.init(AppHelper.getApplication(), pangleConfig, PangleInitListener(it, startTime, reqCount))
                    // Audience eligibility is set as soon as init has been started, without
                    // waiting for the callback.
                    PSSDK.setEligibleAudience(true)
                }
            }
        }
    }

    private fun applyContentLanguage() {
        // Skips the static SDK call when the SDK class is absent or the language is unsupported. A
        // language that does not map sets nothing.
        if (isAvailable()) {
            mapLanguage(rawLanguage)?.let { PSSDK.setContentLanguage(it) }
        }
    }

    suspend fun ensureInit(): Boolean {
        if (!isAvailable()) return false
        // A recorded outcome counts as done even when it is false, so callers must check sdkReady
        // themselves.
        if (sdkReady != null) return true
        val result = initSdk()
        // If initError is set during the attempt, nothing is recorded and sdkReady stays null, so
        // the next call runs init again.
        if (initError) return false
        sdkUnavailable = !result
        sdkReady = result
        if (result) applyContentLanguage()
        return true
    }

    /**
     * Whether initialization of the Pangle SDK has failed.
     */
    override fun requiresLogin(): Boolean {
        // True when this instance saw init fail or the shared state records a failed init.
        return sdkUnavailable || sdkReady == false
    }

    /**
     * Whether the current supplier is available for use.
     */
    override fun isAvailable(): Boolean {
        return sdkAvailable && languageSupported
    }

    /**
     * Suspend function to load a page of short plays from the feed.
     */
    override suspend fun fetchShortPlays(): List<Episode> {
        if (!ensureInit()) return emptyList()
        // ensureInit also returns true after a failed init, so readiness is checked here
        // separately.
        if (sdkReady != true) return emptyList()
        return suspendCancellableCoroutine {
            val startTime = System.currentTimeMillis()
            PSSDK.requestFeedList(pageIndex, pageCount, object : PSSDK.FeedListResultListener() {
                // A failed request gives an empty page rather than leaving the caller suspended.
                override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                    if (it.isActive) it.resume(emptyList())
                }
            })
        }
    }

    override fun openIxdaTra(
        context: Context,
        episode: Episode
    ) {
        val intent = Intent(context, PangleIxdaTraActivity::class.java)
        // The activity receives only the episode id, under the "id" extra.
        intent.putExtra("id", episode.id)
        context.startActivity(intent)
    }

    override fun errorHappened(): Boolean = initError

    override suspend fun loadIxdaTraById(id: String): Episode? {
        if (!ensureInit()) return null
        // An id that PangleIdConverter cannot convert yields null before any SDK request is made.
        val longId = PangleIdConverter.toPangleId(id) ?: return null
        if (sdkReady != true) return null
        return suspendCancellableCoroutine {
            val startTime = System.currentTimeMillis()
            // Passes null first and the single converted id as the list, and asks for page 1 with
            // a size of 1.
            PSSDK.requestFeedListByCategoryIds(null, listOf(longId), 1, 1, object : PSSDK.FeedListResultListener() {
                // A failed request finds no play rather than leaving the caller suspended.
                override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                    if (it.isActive) it.resume(null)
                }
            })
        }
    }

    override fun name(): String = "Pangle"

}
