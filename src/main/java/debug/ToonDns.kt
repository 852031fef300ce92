/*
 * Resolves host names for OkHttp by trying a fixed chain of strategies. The chain is: a forced
 * resolve through freeNetworkHost, an api group's fallback addresses when direct-to-IP mode is on,
 * the cdn group's fallback addresses for names ending ".null", api fallback addresses for hosts
 * announced by HostEntry events, and finally a cached system lookup. Two HostGroup objects, api
 * and cdn, decide which hosts they own by name matching. Each also holds fallback IPs that are
 * resolved in the background and read from preferences when the group is built. If the chain
 * throws UnknownHostException or finds nothing, lookup reports the failure and answers with the
 * owning group's fallback addresses, rethrowing only when there are none.
 */
package debug

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.os.bundleOf
import okhttp3.Dns
import app.connect.HostEntry
import app.error.ActionWorker
import app.error.ErrorLogger
import app.fiction.reader.AppUtils
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.FirebaseBridge
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import handler.WorkerHelper
import java.net.InetAddress
import kotlinx.coroutines.GlobalScope
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import mobi.renvitec.common.event.EventReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Building an instance starts background resolution of both groups' fallback IPs and registers it
 * with EventBus; the companion keeps one lazily created shared instance, while the groups
 * themselves are shared by every instance.
 */
class ToonDns : Dns {

    /**
     * Filled only by onReceiveDirectToIpEvent; hosts listed here resolve to the api group's
     * fallback addresses even when the api group does not own them.
     */
    private val directToApiIps = CopyOnWriteArrayList<String>()
    /**
     * Read once at construction; when true, every host owned by the api group is answered with the
     * api fallback addresses, as soon as those have been loaded.
     */
    var directToApiIpEnabled = PrefsUtil.getBoolean("SPK_KEY_spKeyDirectToApiIp")
    /**
     * When non-empty, api and cdn hosts resolve to this host's addresses instead of their own; it
     * is checked before every other step.
     */
    @JvmField internal var freeNetworkHost: String? = null

    class HostGroup(
        val name: String,
        defaultIpList: List<String>,
        defaultHostList: List<String>,
        private val hostJudge: (String, List<String>) -> Boolean
    ) {
        /**
         * The group name is part of both keys, so api and cdn settings are stored apart.
         */
        private val ipsKey = "SP_KEY_DEFAULT_IPS_FOR_IP_$name"
        private val hostsKey = "SP_KEY_DEFAULT_IPS_FOR_HOST_$name"
        private val loading = AtomicBoolean(false)
        private val cachedIps: String? = PrefsUtil.getString(ipsKey)
        /**
         * No stored value gives a copy of the defaults, a stored empty string gives null (no
         * fallback IPs), and anything else is split, e.g. "a,b;c" gives [a, b, c].
         */
        internal val ipList: List<String>? = if (cachedIps == null) {
            defaultIpList.toList()
        } else if (cachedIps == "") {
            null
        } else {
            //ip字段可能有多个group. group直接用分号分隔
            if (!cachedIps.contains(";")) {
                cachedIps.split(",").toList()
            } else {
                cachedIps.split(";").flatMap { line ->
                    line.split(",").toList()
                }
            }
        }

        private var ipAddressList: List<InetAddress>? = null
        /**
         * Stored hosts are appended to the defaults, never replacing them, so a stored value can
         * widen the group but not narrow it.
         */
        private val hostList: List<String> = defaultHostList.toMutableList().apply {
            val hostsStr: String? = PrefsUtil.getString(hostsKey)
            if (!hostsStr.isNullOrEmpty()) {
                addAll(hostsStr.split(","))
            }
        }

        fun judgeHost(host: String): Boolean {
            return hostJudge(host, hostList)
        }

        /**
         * Returns at once after one pass has stored a list; a call arriving while a pass runs is
         * dropped by the flag below, so at most one pass fills ipAddressList.
         */
        fun loadDefaultIps() {
            if (ipAddressList != null) return
            val taskKey = "ToonDns.DefaultIps.${name}.lookup"
            WorkerHelper.post(GlobalScope) {
                // only one resolve pass at a time
                if (loading.compareAndSet(false, true)) {
                    val list = mutableListOf<InetAddress>()
                    // With a null ipList the pass stores an empty list rather than null.
                    ipList?.forEach { ip ->
                        SafeExecutor.executeSafely(taskKey) {
                            list.addAll(InetAddress.getAllByName(ip))
                        }
                    }
                    // Until this assignment getResolvedAddresses returns null, so the fallback
                    // steps in lookup fall through to later steps.
                    ipAddressList = list
                    loading.set(false)
                }
            }
        }

        /**
         * Writes preferences only; this group keeps the ipList it read when built, so the new
         * value is used by a group built later. A null value deletes the key, so the defaults come
         * back.
         */
        fun replaceIps(ipStr: String?) {
            if (ipStr == null) {
                PrefsUtil.remove(ipsKey)
                return
            }

            // Compared with the value read at construction, not with what a previous call stored.
            if (ipStr == cachedIps) return

            PrefsUtil.putString(ipsKey, ipStr)
        }

        fun replaceHosts(hosts: String?) {
            // Null and empty both delete the stored hosts, leaving only the defaults; like
            // replaceIps, the live hostList is unchanged.
            if (hosts.isNullOrEmpty()) {
                PrefsUtil.remove(hostsKey)
                return
            }
            PrefsUtil.putString(hostsKey, hosts)
        }

        fun getResolvedAddresses(): List<InetAddress>? = ipAddressList
    }

    private fun logForHost(host: String, msg: () -> String) {
        // Only hosts owned by the api group are logged, and the message lambda is handed on only
        // for them.
        if (!apiGroup.judgeHost(host)) return
        AppUtils.globalTransform(msg)
    }

    @Subscribe
    fun onReceiveDirectToIpEvent(event: HostEntry) {
        val domain = event.host
        if (!directToApiIps.contains(domain)) {
            directToApiIps.add(domain)
        }
    }

    /**
     * One entry per hostname lives in hostCache; as an inner class it uses the outer logForHost,
     * report and isInvalidAddress.
     */
    inner class CachedLookup(val hostname: String) {
        val ttlMillis = 10 * 60 * 1000L //default 10min
        var addresses: List<InetAddress>? = null
        var lastUpdated: Long = 0L

        /**
         * Never throws: any failure sets addresses to null. For api and cdn hosts, loopback,
         * private and broadcast addresses are dropped, and an empty result also becomes null;
         * other hosts keep the list unchanged.
         */
        fun resolve() {
            val logTag = hostname
            val msgTag = "lookupWithSystemDns"
            // Stamped before the lookup, so a failed attempt also restarts the ten-minute window.
            lastUpdated = System.currentTimeMillis()
            addresses = try {
                val list = try {
                    InetAddress.getAllByName(hostname).toList()
                } catch (e: NullPointerException) {
                    throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                        initCause(e)
                    }
                }
                logForHost(logTag) { "[ToonDns] systemLookup ($hostname) => $list" }
                if (apiGroup.judgeHost(logTag) || cdnGroup.judgeHost(logTag)) {	//convert and log
                    if (list.isNotEmpty()) {
                        val list1 = mutableListOf<InetAddress>()
                        list.forEach { address ->
                            val addressStr = address.hostAddress ?: return@forEach
                            val isInvalid = isInvalidAddress("/$addressStr")
                            if (isInvalid) {
                                val msg = "[ToonDns] $list => address($addressStr) is invalid"
                                logForHost(logTag) { msg }
                                report("$msgTag.invalidAddress", logTag, msg)
                            } else {
                                list1.add(address)
                            }
                        }
                        list1.takeIf { it.isNotEmpty() }
                    } else null
                } else list
            } catch (e: Throwable) {
                val errorMsg = { "[ToonDns] $msgTag for hostname:$hostname error:${e.message}" }
                ErrorLogger.errorHandler?.invoke(e.message, errorMsg())
                null
            }
        }
    }

    private val hostCache = ConcurrentHashMap<String, CachedLookup>()

    init {
        WorkerHelper.post(GlobalScope) {
            apiGroup.loadDefaultIps()
            cdnGroup.loadDefaultIps()
        }
        EventBus.getDefault().register(this)
    }

    private fun lookupWithSystemDns(host: String): List<InetAddress>? {
        // Creates and caches an empty entry on first use of a hostname.
        val entry = hostCache[host] ?: CachedLookup(host).also { hostCache[host] = it }
        val now = System.currentTimeMillis()

        // Serves stale data while refreshing: a missing or empty result is resolved synchronously,
        // while a cached one is returned at once and refreshed on a worker once older than
        // ttlMillis, e.g. eleven minutes after lastUpdated.
        return if (entry.addresses.isNullOrEmpty()) {
            entry.resolve()
            entry.addresses
        } else {
            if (now - entry.lastUpdated > entry.ttlMillis) {
                WorkerHelper.post(GlobalScope) {
                    entry.resolve()
                }
            }
            entry.addresses
        }
    }

    /**
     * Unlike the system lookup, a failure here throws out of the step chain, so lookup goes
     * straight to its group fallback instead of trying later steps.
     */
    private fun lookupWithFreeNetwork(hostname: String): List<InetAddress>? {
        if (!freeNetworkHost.isNullOrEmpty()) {
            val logTag = hostname
            if (apiGroup.judgeHost(logTag) || cdnGroup.judgeHost(logTag)) {
                val freeHost = freeNetworkHost!!
                val addresses = try {
                    InetAddress.getAllByName(freeHost).toList()
                } catch (e: NullPointerException) {
                    throw UnknownHostException("Broken system behaviour for dns lookup of $freeHost").apply {
                        initCause(e)
                    }
                }
                logForHost(logTag) { "[ToonDns] FreeNetwork force to $addresses for host: $hostname" }
                return addresses
            }
        }
        return null
    }

    private fun lookupWithDirectToApiIp(hostname: String): List<InetAddress>? {
        val logTag = hostname
        if (!directToApiIpEnabled || !apiGroup.judgeHost(logTag)) return null
        logForHost(logTag) { "[ToonDns]api host with directToApiIp for hostname:$hostname" }
        return apiGroup.getResolvedAddresses()
    }

    /**
     * Applies to any name ending ".null", whichever group owns it.
     */
    private fun lookupCdnHostNull(hostname: String): List<InetAddress>? {
        val logTag = hostname
        val msgTag = "[ToonDns lookupCdnHostNull]"
        if (!hostname.endsWith(".null")) return null
        logForHost(logTag) { "[ToonDns]$msgTag for hostname:$hostname" }
        return cdnGroup.getResolvedAddresses()
    }

    private fun lookupApiHostWithDirectIp(hostname: String): List<InetAddress>? {
        val logTag = hostname
        if (!directToApiIps.contains(hostname)) return null
        val msg = "[ToonDns]apiHost:$hostname has directIp"
        logForHost(logTag) { "$msg:$directToApiIps" }
        return apiGroup.getResolvedAddresses()
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            val lookupSteps = listOf(
                ::lookupWithFreeNetwork,
                ::lookupWithDirectToApiIp,
                ::lookupCdnHostNull,
                ::lookupApiHostWithDirectIp,
                ::lookupWithSystemDns
            )

            for (step in lookupSteps) {
                val result = step(hostname)
                if (result != null) {
                    return result
                }
            }
            // Reached when every step returns null; handled by the same catch as a thrown
            // UnknownHostException.
            throw UnknownHostException("valid address not found for $hostname")
        } catch (e: UnknownHostException) {
            val msgTag = "[ToonDns] UnknownHostException for $hostname"
            report("UnknownHostException", hostname, e.message ?: "UnknownHostException")
            logForHost(hostname) { "$msgTag => $e" }

            // The api group is checked first, so a host owned by both groups gets the api
            // addresses.
            val addresses = when {
                apiGroup.judgeHost(hostname) -> apiGroup.getResolvedAddresses()
                cdnGroup.judgeHost(hostname) -> cdnGroup.getResolvedAddresses()
                else -> null
            }

            logForHost(hostname) { "[ToonDns] lookupWithDefaultIps for $hostname => $addresses" }
            if (addresses != null) {
                addresses
            } else {
                // An exception thrown inside a catch clause is not caught by the sibling clause
                // below, so this leaves lookup unchanged.
                throw e
            }
        } catch (e: Throwable) {
            report("OtherException", hostname, e.message ?: "UnknownThrowable")
            ErrorLogger.report(e)
            throw UnknownHostException(e.message)
        }
    }

    override fun toString(): String {
        return "api(${apiGroup.getResolvedAddresses()}), cdn(${cdnGroup.getResolvedAddresses()}) "
    }

    /**
     * Evaluated on the first report, not at construction.
     */
    private val reportEnabled by lazy {
        AbilityConfig.checkAbilityDefault("dns_reporter")
    }

    private fun report(type: String, hostname: String, msg: String) {
        // Runs on the Event worker, so a lookup never waits for reporting; only api and cdn hosts
        // are reported.
        scope.launch {
            if (!reportEnabled) return@launch
            val logTag = hostname
            if (!apiGroup.judgeHost(logTag) && !cdnGroup.judgeHost(logTag)) {
                return@launch
            }
            val bundle = bundleOf(
                "type" to type,
                "message" to msg,
                "host" to hostname,
            )

            val tm: TelephonyManager =
                AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            app.core.AppUtils.putNonEmptyString(bundle, "carrier", tm.networkOperatorName)
            // The analytics event is sent only when AppHelper.isInPercentage(1) holds, while the
            // deduplicated reports below do not depend on it.
            if (AppHelper.isInPercentage(1)) {
                EventReporter.EventBuilder("ToonDnsLookup").buildBundle(bundle)
            }
            // Each type and hostname pair is sent to the error handler and analytics at most once for
            // this instance.
            val key = "$type-$hostname"
            if (!reportedKeys.containsKey(key)) {
                reportedKeys[key] = true
                ErrorLogger.errorHandler?.invoke("ToonDnsLookup", bundle.toString())
                FirebaseBridge.logAnalyticsEvent("ErrorToonDnsLookup", bundle)
            }
        }
    }

    /**
     * Both are initialised after the init block, so code run directly from init must not call
     * report.
     */
    private val reportedKeys = ConcurrentHashMap<String, Boolean>()
    private val scope = ActionWorker.obtain(ActionWorker.WorkerType.Event)

    private fun isInvalidAddress(addressStr: String): Boolean {
        if (listOf(
                "127.0.0.1", "/::1", "localhost",
                "0.0.0.0", "255.255.255.255",
                //this is a local ip address
                "/192.168.",
                "/10.",
            ).any { addressStr.contains(it) }
        ) {
            return true
        }

        val index = addressStr.indexOf("/172.")
        if (index < 0) {
            return false
        }
        val start = index + 5
        val end = addressStr.indexOf(".", start)
        // indexOf returns -1 when no dot follows, which is the only way end can fall below index.
        if (end < index) {
            return false
        }
        val bRangeSecondPart = addressStr.substring(start, end)
        // A part that is not a number makes the compute step yield nothing, and the address then
        // counts as valid.
        return SafeExecutor.compute("ToonDns.isInvalidAddress.$bRangeSecondPart") {
            bRangeSecondPart.toInt() in 16..31
        } ?: false
    }

    companion object {
        @JvmStatic
        val instance by lazy {
            ToonDns()
        }

        /**
         * Only a type equal to "api" or "cdn" is applied; any other type, including null, is
         * ignored.
         */
        fun updateIps(type: String?, ip: String?) {
            if (apiGroup.name == type) {
                apiGroup.replaceIps(ip)
            } else if (cdnGroup.name == type) {
                cdnGroup.replaceIps(ip)
            }
        }

        fun updateHosts(type: String?, hosts: String?) {
            if (apiGroup.name == type) {
                apiGroup.replaceHosts(hosts)
            } else if (cdnGroup.name == type) {
                cdnGroup.replaceHosts(hosts)
            }
        }

        /**
         * Used when nothing is stored under the group's IP key.
         */
        private val defaultApiIps = listOf("203.0.113.1", "203.0.113.2")

        private val defaultCdnIps = listOf("203.0.113.3", "203.0.113.4")

        private val defaultApiHosts = listOf(
            "edge.site-one.example",
            "gateway.site-three.example",
            "gateway.site-four.example",
            "edge.site-four.example"
        )

        private val defaultCdnHosts = listOf(
            "site-one.example",
            "site-two.example",
            "site-three.example",
            "site-four.example"
        )

        /**
         * The cdn group also owns any host beginning "pic.", "audio." or "video.".
         */
        internal val pathPrefixes = listOf("pic", "audio", "video")

        val apiGroup by lazy {
            // Matching is by substring, so "edge.site-one.example" belongs to api and, since it
            // contains "site-one.example", to cdn as well.
            HostGroup("api", defaultApiIps, defaultApiHosts) { host, hostList ->
                hostList.any { host.contains(it) }
            }
        }

        val cdnGroup by lazy {
            HostGroup("cdn", defaultCdnIps, defaultCdnHosts) { host, hostList ->
                pathPrefixes.any { host.startsWith("$it.") } ||
                        hostList.any { host.contains(it) }
            }
        }
    }
}
