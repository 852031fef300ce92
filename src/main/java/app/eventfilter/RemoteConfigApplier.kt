/*
 * Reads a fetched Firebase Remote Config and pushes its values into app-wide singletons and shared
 * preferences. It covers startup flags, H5 host replacement, API hosts and routes, request
 * headers, DNS lists, response verification thresholds, activity blocking, ad extras, spell
 * checkers and WebView init options. All steps run in one fixed order inside invoke. Most keys are
 * applied only when their string is non-empty or their number is positive, so an absent key leaves
 * the earlier setting in place. The API host map and the activity block list are rebuilt on every
 * run, and IP lists come from the supplied resolver.
 */
package app.eventfilter

import ads.cache.ApiRequestBuilder
import ads3.AdService
import belnotra.BlockActivityHelper
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import app.callbacks4.ExtendRouteConfig
import app.diagnostics2.MemoryLevel
import app.diagnostics2.NetworkConfig
import app.error.ErrorLogger
import app.network.routing.ExtendRouteHelper
import app.network.routing.Route
import app.reader5.DetailDeeplinkTransformer
import app.reader5.FastModeSetter
import app.reader5.TalraVioModeLogger
import app.reader5.TalraVioModeLog as TalraVioStateLog
import app.reader5.LanguageChangeHandler
import app.startup.WebViewPreCreator
import app.evdavex.EvdaVexConfigLoader
import app.util2.AbilityConfig
import app.util2.ApiHostManager
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.DeferredDeepLink
import app.util2.HostReplaceConfig
import app.util2.PreferHostLogger
import app.util2.PrefsUtil
import app.util2.SaveConfigTask
import com.alibaba.fastjson.JSON
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import debug.ToonDns as DnsManager
import ralnetra.GcOptimizer
import handler.WorkerHelper
import app.imageopt.PicOptConfig
import login.LoginFailureConfig
import network.verify.ResponseVerify
import stemming.IndonesianStemmer
import stemming.StemmerBase
import stemming.VietnameseStemmer

class RemoteConfigApplier(
    private val resolver: DefaultIpResolver,
    private val config: FirebaseRemoteConfig
) : Function0<Unit> {
    override fun invoke() {
        // Stored only when the key is non-empty; any value other than the exact string true stores
        // false.
        val appCreateOpValue = config.getString("app_create_op")
        if (appCreateOpValue.length > 0) {
            PrefsUtil.putBoolean(
                "SP_KEY_ON_app.onCreate.op",
                appCreateOpValue == "true"
            )
        }

        // Set on every run from the device memory level, independent of any remote key.
        NetworkConfig.bestMode = MemoryLevel.fromContext(AppHelper.getApplication()).value

        if (config != null) {
            // Any Throwable from these three loaders is swallowed, and one that throws skips the
            // loaders after it.
            try {
                val evdaVexLoader = EvdaVexConfigLoader
                evdaVexLoader.applyRemoteConfig(config)

                val picOptConfig = PicOptConfig
                picOptConfig.applyConfig(config)

                val gcOptimizer = GcOptimizer
                gcOptimizer.initConfig(config)
            } catch (th: Throwable) {
                // Silently ignore
            }
        }

        val hashMap = mutableMapOf<String, List<Pair<String, String>>>()
        // Keys take the form android_host_replace_pair_h5_<name>, and that prefix is 29 characters
        // long, so substring(29) yields <name>; the length check below ensures the name is not
        // empty.
        val keys = config.getKeysByPrefix("android_host_replace_pair_h5_")

        keys.forEach { key ->
            val value = config.getString(key)
            KeyTildeValueLog(key, value)

            if (!TextUtils.isEmpty(value) && key.length > 29) {
                // The value is split on ; into parts and each part on a comma, so a,b;c,d gives
                // [(a,b),(c,d)]. A part with no comma is dropped, and text after a second comma is
                // ignored.
                val parts = value.split(";").toTypedArray()
                val pairs = mutableListOf<Pair<String, String>>()

                if (parts.isNotEmpty()) {
                    for (part in parts) {
                        val kv = part.split(",").toTypedArray()
                        if (kv.size > 1) {
                            pairs.add(Pair(kv[0], kv[1]))
                        }
                    }
                }

                // A key whose value yields no pair is left out of the map rather than stored as an
                // empty list.
                if (pairs.isNotEmpty()) {
                    val shortKey = key.substring(29)
                    hashMap[shortKey] = pairs
                }
            }
        }

        val h5Replacer = HostReplaceConfig.getInstance().h5HostReplacer
        val context = AppHelper.getContext()
        hashMap.toString()
        h5Replacer.load(context, hashMap)

        // After loading, the replacer is wrapped in SaveConfigTask and handed to
        // WorkerHelper.runOrPostOnMain.
        WorkerHelper.runOrPostOnMain(SaveConfigTask(h5Replacer))

        // Only positive values are stored. The Long is narrowed with toInt, so values above
        // Int.MAX_VALUE do not keep their size.
        val frescoCallTimeout = config.getLong("fresco_call_timeout")
        if (frescoCallTimeout > 0) {
            PrefsUtil.putInt(
                "okhttp_time.fresco_call",
                frescoCallTimeout.toInt()
            )
        }

        val defaultHost = config.getString("api_default_host")
        if (defaultHost.isNotEmpty()) {
            try {
                val uri = Uri.parse(defaultHost)
                // The host is accepted only as an http or https URL with a non-blank host, so a
                // bare host name with no scheme is dropped. Parse errors are logged, not thrown,
                // and the remaining steps still run.
                if ((uri.scheme == "https" || uri.scheme == "http") && uri.host?.isBlank() == false) {
                    ApiHostManager.setDefaultHost(defaultHost)
                }
            } catch (th: Throwable) {
                ErrorLogger.logError(th, false, null)
            }
        }

        val preferHost = config.getString("api_prefer_host")
        if (preferHost.isNotEmpty()) {
            try {
                val uri = Uri.parse(preferHost)
                // The same URL check as for the default host applies. A passing value becomes the
                // prefer route, marked default with a base weight of 100000.
                if ((uri.scheme == "https" || uri.scheme == "http") && uri.host?.isBlank() == false) {
                    PreferHostLogger(preferHost)
                    if (preferHost.isEmpty()) {
                        Route.preferRoute = null
                    } else {
                        val route = Route().apply {
                            host = preferHost
                            isDefault = true
                            baseWeight = 100000
                        }
                        Route.preferRoute = route
                    }
                }
            } catch (th: Throwable) {
                ErrorLogger.logError(th, false, null)
            }
        }

        val headerKeys = config.getKeysByPrefix("header_")
        headerKeys.forEach { key ->
            val value = config.getString(key)
            if (!TextUtils.isEmpty(value)) {
                // header_ is 7 characters long, so header_foo becomes the global header x-rc-foo.
                // Keys with empty values add nothing, and existing x-rc headers are not removed
                // here.
                val rcHeaderKey = "x-rc-${key.substring(7)}"
                val headerValue = config.getString(key)
                ApiRequestBuilder.globalHeaders.put(rcHeaderKey, headerValue)
            }
        }

        val apiQueryEncrypt = config.getString("api_query_encrypt")
        if (apiQueryEncrypt.length > 0) {
            ApiQueryEncryptLog("api_query_encrypt", apiQueryEncrypt)
            // toBoolean is true only for true in any letter case, so any other non-empty value
            // turns query encryption off.
            ApiRequestBuilder.setEncryptQueryMode(apiQueryEncrypt.toBoolean())
        }

        val extensionHost = config.getString("extent_host")
        // The value is saved and parsed into routes only when ExtendRouteHelper has a route
        // source. The cast throws if that source is not an ExtendRouteConfig.
        if (extensionHost.length > 0) {
            val routeSource = ExtendRouteHelper.routeSource
            routeSource?.let {
                val extendRouteConfig = it as ExtendRouteConfig
                val extendHost = if (extensionHost.isEmpty()) {
                    PrefsUtil.remove("SP_KEY_EXTEND_ROUTE")
                    null
                } else {
                    PrefsUtil.putString("SP_KEY_EXTEND_ROUTE", extensionHost)
                    extendRouteConfig.parseRoutes(extensionHost)
                }
                extendRouteConfig.routes = extendHost
            }
        }

        val apiMultiLineData = config.getString("android_api_multi_line")
        if (apiMultiLineData.length > 0) {
            ApiMultiLineLog("android_api_multi_line", apiMultiLineData)
            ApiHostManager.dispatcher.load(apiMultiLineData, ApiHostManager.ConfigPriority.FirebaseRemoteConfig)
        }

        val apiHostKeys = config.getKeysByPrefix("api_host_")
        val apiHostMap = HashMap<String, String>()

        apiHostKeys.forEach { key ->
            val value = config.getString(key)
            ApiHostLog(key, value)

            if (!TextUtils.isEmpty(value) && key.length > 9) {
                // api_host_ is 9 characters long, so api_host_pay maps pay to its value. Keys with
                // empty values are skipped.
                val keyName = key.substring(9)
                apiHostMap[keyName] = value
            }
        }

        // The map is cleared first, so it is rebuilt from this run's api_host_ keys through
        // updateHostMap and then saved to prefs as JSON.
        ApiHostManager.hostMap.clear()
        ApiHostManager.updateHostMap(apiHostMap)
        PrefsUtil.putString("SP_API_HOST", JSON.toJSONString(ApiHostManager.hostMap))

        // For both api and cdn, IP lists and host lists are resolved separately through the
        // resolver and handed to the DNS manager.
        val ipsApi = resolver.resolveIps(config, "api", "ips")
        DnsManager.updateIps("api", ipsApi)
        DnsManager.updateHosts("api", resolver.resolveIps(config, "api", "hosts"))

        val ipsCdn = resolver.resolveIps(config, "cdn", "ips")
        DnsManager.updateIps("cdn", ipsCdn)
        DnsManager.updateHosts("cdn", resolver.resolveIps(config, "cdn", "hosts"))

        // A missing boolean key reads as false, so unlike the string keys an absent value turns
        // this setting off.
        val directToApiIp = config.getBoolean("default_ips_direct_to_api_ip")
        BoolConfigLog("default_ips_direct_to_api_ip", directToApiIp)

        val dns = DnsManager.instance
        // Prefs are written only when the value differs from the current DNS setting.
        if (dns.directToApiIpEnabled != directToApiIp) {
            dns.directToApiIpEnabled = directToApiIp
            PrefsUtil.putBoolean("SPK_KEY_spKeyDirectToApiIp", directToApiIp)
        }

        val talraVioModeNew = config.getString("fast_read_mode_new")
        // ConditionalSelector chooses between null and the comparison based on whether the value
        // is empty. A null result skips the whole block below.
        val talraVioEnabled = ConditionalSelector.select(talraVioModeNew.length == 0, null, talraVioModeNew == "true")

        TalraVioModeLogger(talraVioEnabled)

        talraVioEnabled?.let { enabled ->
            TalraVioStateLog(enabled)
            LanguageChangeHandler.enabled = enabled
            WorkerHelper.runOrPostOnMain(FastModeSetter(enabled))

            // When LanguageChangeHandler is not disabled, the fast-read header and the deep link
            // transform are removed. Otherwise the header is set to on, and the transform is
            // installed only if the replace_deeplink ability check passes with defaults NT.
            if (!LanguageChangeHandler.isDisabled()) {
                ApiRequestBuilder.globalHeaders.remove("x-rc-fast-read")
                DeferredDeepLink.deepLinkTransform = null
            } else {
                ApiRequestBuilder.globalHeaders.put("x-rc-fast-read", "on")
                DeferredDeepLink.deepLinkTransform =
                    if (AbilityConfig.checkAbilityWithDefaults("replace_deeplink", listOf("NT"))) {
                        DetailDeeplinkTransformer
                    } else {
                        null
                    }
            }
        }

        TalraVioModeLog(talraVioModeNew)

        // getLong returns a Long narrowed to Int. Zero, negative or missing thresholds keep the
        // current ResponseVerify values.
        val nullThreshold = config.getLong("api_verify_null_count_threshold").toInt()
        if (nullThreshold > 0) {
            ResponseVerify.nullThreshold = nullThreshold
            NullCountLog("api_verify_null_count_threshold", nullThreshold)
        }

        val wrongThreshold = config.getLong("api_verify_wrong_count_threshold").toInt()
        if (wrongThreshold > 0) {
            ResponseVerify.wrongThreshold = wrongThreshold
            WrongCountLog("api_verify_wrong_count_threshold", wrongThreshold)
        }

        // An absent key leaves the flag unchanged, and any non-empty value except true sets it to
        // false.
        val blockActivityNotStart = config.getString("block_activity_not_start")
        if (blockActivityNotStart.length > 0) {
            BlockActivityHelper.notStart = blockActivityNotStart == "true"
        }

        val blockActivityUsePkgMgr = config.getString("block_activity_use_pkg_mgr")
        if (blockActivityUsePkgMgr.length > 0) {
            BlockActivityHelper.resolveEnabled = blockActivityUsePkgMgr == "true"
        }

        val blockActivityList = config.getString("block_activity_list")
        // Unlike the flags above, an empty list clears both the loaded block list and its saved
        // copy.
        if (blockActivityList.length == 0) {
            BlockActivityHelper.loadBlockList(null)
            PrefsUtil.remove("BlockActivityList")
        } else {
            BlockActivityHelper.loadBlockList(blockActivityList)
            PrefsUtil.putString("BlockActivityList", blockActivityList)
        }

        // The block list and the finish flag are always forwarded, even when empty or false. The
        // ANR monitor flag is forwarded only when its key is non-empty.
        val adBlockList = config.getString("ad_activity_block_list")
        AdService.instance.putExtra("ad_activity_block_list", adBlockList)

        val adBlockFinish = config.getBoolean("ad_activity_block_finish")
        AdService.instance.putExtra("ad_activity_block_finish", adBlockFinish)

        val adAnrMonitor = config.getString("ad_activity_anr_monitor")
        if (adAnrMonitor.length > 0) {
            AdService.instance.putExtra("ad_activity_anr_monitor", adAnrMonitor == "true")
        }

        // An absent key leaves processOn unchanged, and any non-empty value except true sets it to
        // false.
        val loginFailedProcess = config.getString("login_failed_precess_on")
        if (loginFailedProcess.length > 0) {
            LoginFailureConfig.processOn = loginFailedProcess == "true"
        }

        val spellCheckerLangs = listOf("id", "vi")
        spellCheckerLangs.forEach { lang ->
            val enabled = config.getBoolean("spell_checker_enable_$lang")
            val stemmer: StemmerBase? = when (lang) {
                "id" -> IndonesianStemmer
                "vi" -> VietnameseStemmer
                else -> null
            }

            stemmer?.let {
                // A stemmer is enabled when its remote flag is on or when
                // AppHelper.AppConfig.enabled is false. For example, a false flag with that config
                // disabled still enables it.
                it.enabled = enabled || !AppHelper.AppConfig.enabled
            }
        }

        val preCreateWebView = config.getString("web_view_init_pre_create")
        if (preCreateWebView.length > 0) {
            val enabled = preCreateWebView == "true"
            // Only the saved preference is written, and only when it differs from the current
            // WebViewPreCreator state. The running state is not changed here.
            if (WebViewPreCreator.preCreateEnabled != enabled) {
                PrefsUtil.putBoolean("pre_create_web_view", enabled)
            }
        }

        val tryLockFile = config.getString("web_view_init_lock_file")
        if (tryLockFile.length > 0) {
            val enabled = tryLockFile == "true"
            // Same rule as above: the try_lock_file preference is written only when it differs
            // from isTryLockEnabled.
            if (WebViewPreCreator.isTryLockEnabled() != enabled) {
                PrefsUtil.putBoolean("try_lock_file", enabled)
            }
        }
    }
}
