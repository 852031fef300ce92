/*
 * Holds the shared thread-optimization settings that EvdaVexConfigLoader and RemoteConfigListener
 * fill in. It answers per-pool questions through shouldOptimize, and adjustKeepAlive builds on
 * that answer to shorten keep-alive times.
 */
package app.evdavex

import android.os.Bundle
import app.diagnostics2.DeviceInfoHolder
import app.diagnostics2.NetworkConfig
import config.StackConfig

object ThreadOptimizer {

    var optLevel = 0
    var abi = 0
    var stackSize: Int = if (DeviceInfoHolder.is64BitDevice) 0 else 256
    var machineLevel: Int = NetworkConfig.noneMode
    var config: StackConfig? = null

    val cpuCount: Lazy<Int> = lazy {
        Runtime.getRuntime().availableProcessors()
    }

    // twice the cpu count plus one
    val matchLevel: Lazy<Int> = lazy { (cpuCount.value shl 1) + 1 }

    fun applyConfigBundle(bundle: Bundle): Bundle {
        bundle.putInt("EvdaVexMachineLevel", machineLevel)
        bundle.putInt("EvdaVexLevel", optLevel)
        bundle.putInt("EvdaVexAbi", abi)
        bundle.putInt("ThreadStackSize", stackSize)

        return bundle
    }

    fun adjustKeepAlive(keepAliveTime: Long, name: String?): Long {
        if (shouldOptimize(OptimizeLevel.DECREASE_TIMEOUT, name)) {
            if (keepAliveTime <= 0L) {
                // A non-positive keep-alive is replaced by the first positive keepTimeout in the
                // config data. If there is none, it becomes 5.
                return config?.data?.firstOrNull { it.keepTimeout > 0 }?.keepTimeout?.toLong() ?: 5
            }
            // The time is halved but never goes below 1. For example, 60 becomes 30 and 1 stays 1.
            return (keepAliveTime / 2).coerceAtLeast(1L)
        }
        return  keepAliveTime
    }

    fun shouldOptimize(level: OptimizeLevel, name: String?): Boolean {
        val matchOptimizedLevel = { "matchOptimizedLevel ${NetworkConfig.bestMode} $name" }
        if (!EvdaVexConfigLoader.enabled) {
            return false
        }
        // The result is true only if the level's bits are all set in optLevel and the pool name
        // contains some item's path. A null config, no items or a null name give false. NONE's
        // value of 0 always passes the bit test.
        config?.data?.forEach { item ->
            val innerLevel = level.getOptimizedValue() and optLevel
            val getLevel = { "getLevel ${level.getOptimizedValue()}, $innerLevel, $optLevel" }
            if (innerLevel == level.getOptimizedValue()) {
                item.pathList?.forEach { path ->
                    if (name?.contains(path) == true) {
                        return true
                    }
                }
            }
        }

        return false
    }
}
