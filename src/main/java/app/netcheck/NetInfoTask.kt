/*
 * Runs three GET requests and posts each one's tracked events as a LogPayload. Once all three have
 * called back, it gathers local network details into one JSON result. A counter tracks outstanding
 * requests: startRequest raises it and finishIfDone lowers it, and the result is built only when
 * the counter reaches zero. fetchIp fills a NetworkInfoRecord from system services, network
 * interfaces and DNS. The result is marked abnormal with status code 3 when the network is not
 * connected.
 */
package app.netcheck

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import app.diagnostics.ResultStatus
import app.http.events.LogPayload
import app.permission.PermissionRequester2
import app.util2.ActivityTracker
import app.util2.AppHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.net.Inet4Address
import java.net.NetworkInterface
import mobi.renvitec.common.network.NetworkStatus
import netdiag.DnsUtils
import netdiag.NetInfoHelper
import netdiag.NetTiming
import netdiag.NetToolCallback
import netinfo.NetworkInfoRecord
import nettool.HttpMethod
import nettool.NetToolRequest
import nettool.RequestConfig
import org.greenrobot.eventbus.EventBus

/**
 * 网络相关信息及 dns 等多个网络请求
 */
internal class NetInfoTask : CheckTask() {

    override val priority: Int
        get() = 1

    override val taskName: String
        get() = "net_info_task"

    private var networkAvailable: Boolean = false

    private var publicIp: String = ""

    /**
     * Counts requests started but not yet called back; the callbacks arrive through
     * MainThread.mainHandler.
     */
    private var currentRequest = 0

    override fun startCheck() {
        super.startCheck()
        startRequest("PublicIpDetector", "https://api.ipify.org?format=json")
        startRequest("OfficialWeb", "https://h5.site.example")
        startRequest("H5", "https://ralnonix.example/komik/one-punch-man/?support_close=1&support_scale=1&support_inner_back=1")
    }

    private fun startRequest(tag: String, url: String) {
        val request = NetRequest(tag, url)
        // The callback receives the tracker lines joined into one string, not the response body,
        // and it runs on success and on failure alike.
        request.fetchBody {
            EventBus.getDefault().post(LogPayload(tag, listOf(it)))
            finishIfDone()
        }
        // The count rises only after fetchBody returns. Each callback is posted with a 100 ms
        // delay, which leaves time for this increment before finishIfDone lowers the count.
        currentRequest++
    }

    private fun finishIfDone() {
        // With three requests the count goes 3, 2, 1, 0, so the JSON is built and reported on the
        // third callback.
        currentRequest--
        if (currentRequest == 0) {
            // 所有请求完成
            val record = fetchIp()
            notifyStart()
            networkAvailable = record.isNetworkAvailable
            val json = JSONObject()
            json["isNetworkAvailable"] = networkAvailable
            json["netWorkType"] = record.netWorkType
            json["mobileType"] = record.mobileType
            json["wifiRssi"] = record.wifiRssi
            json["wifiLevel"] = record.wifiLevel
            json["ip"] = record.ip
            json["publicIp"] = publicIp
            json["wifiLevelValue"] = record.wifiLevelValue
            json["dns"] = record.dns
            json["isRoaming"] = record.isRoaming
            json["totalName"] = record.totalName
            val resultStatus = ResultStatus()
            resultStatus.resultInfo = JSON.toJSONString(json)
            // Only a disconnected network changes the status; otherwise the ResultStatus keeps its
            // defaults.
            if (!networkAvailable) {
                resultStatus.resultNormal = false
                // network unreachable
                resultStatus.statusCode = 3
            }
            setResult(resultStatus)
        }
    }

    private fun fetchIp(): NetworkInfoRecord {
        val startNanos = SystemClock.elapsedRealtimeNanos()
        val record = NetworkInfoRecord()
        val context: Context = AppHelper.app()
        record.isNetworkAvailable = NetworkStatus.InstanceHolder.INSTANCE.isNetworkConnected
        try {
            // Network type and mobile type are filled only when READ_PHONE_STATE is granted;
            // otherwise they keep NetworkInfoRecord's defaults.
            if (PermissionRequester2.hasPermissions(
                    ActivityTracker.instance.getCurrentActivity(),
                    arrayOf("android.permission.READ_PHONE_STATE")
                )
            ) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // 1: wifi
                val wifiInfo = connectivityManager?.getNetworkInfo(1)
                record.netWorkType = if (wifiInfo != null && wifiInfo.isConnectedOrConnecting) {
                    "WIFI"
                } else {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (telephonyManager != null) {
                        // TelephonyManager network type codes
                        when (telephonyManager.networkType) {
                            // For example, code 13 gives 4G, code 14 gives 3G, and an unlisted
                            // code such as 20 gives Other.
                            1, 2, 4, 7, 11 -> "2G"
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3G"
                            13 -> "4G"
                            else -> "Other"
                        }
                    } else {
                        "Other"
                    }
                }
                record.mobileType = NetInfoHelper.getMobileType(context)
            }
            // A missing WifiManager or any exception leaves rssi at 0, which the level mapping
            // below turns into 4.
            val rssi = try {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                if (wifiManager != null) {
                    wifiManager.connectionInfo.rssi
                } else {
                    0
                }
            } catch (e: Exception) {
                0
            }
            record.wifiRssi = rssi
            // Example: rssi -70 gives 30 * 4 / 45 = 2.67, truncated to level 2; rssi -56 gives
            // 3.91, which becomes 3.
            val wifiRssi = record.wifiRssi
            // maps rssi in [-100, -55] to a level in [0, 4]
            record.wifiLevel = if (wifiRssi <= -100) {
                0
            } else if (wifiRssi >= -55) {
                4
            } else {
                ((wifiRssi + 100) * 4.0f / 45.0f).toInt()
            }
            record.wifiLevelValue = NetInfoHelper.levelToValue(record.wifiLevel)
            // first non-loopback, non-link-local IPv4 address
            var hostAddress = ""
            try {
                // The labelled break leaves both loops at the first match. If no address
                // qualifies, or the lookup throws, ip is recorded as an empty string.
                val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                if (networkInterfaces != null) {
                    search@ while (networkInterfaces.hasMoreElements()) {
                        val inetAddresses = networkInterfaces.nextElement().inetAddresses
                        while (inetAddresses.hasMoreElements()) {
                            val address = inetAddresses.nextElement()
                            if (!address.isLoopbackAddress && address is Inet4Address && !address.isLinkLocalAddress) {
                                hostAddress = address.hostAddress
                                break@search
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            record.ip = hostAddress
            val dnsServers = DnsUtils.readDnsServers(context)
            // An empty server list records "*"; otherwise the first server is used.
            record.dns = if (dnsServers.isNotEmpty()) DnsUtils.readDnsServers(context)[0] else "*"
            val netTool = NetToolRequest()
            netTool.config = RequestConfig("https://nstool.netease.com/", HttpMethod.GET, null)
            netTool.send(NetToolCallback(netTool, record))
            val roamingManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo = roamingManager?.activeNetworkInfo
            // No active network counts as not roaming.
            record.isRoaming = activeNetworkInfo?.isRoaming ?: false
            NetInfoHelper.fillMobileSignal(context, record)
            record.mobileLevelValue = NetInfoHelper.levelToValue(record.mobileLevel)
            record.costTime = NetTiming.elapsedSince(startNanos)
            // This is read last, so publicIp stays empty if any earlier step throws.
            val publicIp = NetworkStatus.InstanceHolder.INSTANCE.publicIp
            this.publicIp = publicIp ?: ""
        } catch (e: Exception) {
        }
        // Any exception stops filling at that step, and the partially filled record is returned
        // with its later fields left at their defaults.
        return record
    }
}
