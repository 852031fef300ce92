/*
 * Copies Firebase remote config values into ThreadOptimizer's shared settings and decides whether
 * thread optimization is enabled. It then logs the resulting configuration.
 * ThreadOptimizer.shouldOptimize returns false until this has set enabled to true.
 */
package app.evdavex

import android.os.Bundle
import app.diagnostics2.DebugLog
import app.diagnostics2.DeviceInfoHolder
import app.diagnostics2.MemoryLevel
import app.diagnostics2.NetworkConfig
import app.util2.AppHelper
import app.util2.PrefsUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import mobi.renvitec.module.base.sensors.AppQualityLogger

internal object EvdaVexConfigLoader {

    var enabled = false
    var needTest = false

    fun applyRemoteConfig(config: FirebaseRemoteConfig) {
        // read remote config
        ThreadOptimizer.optLevel = NetworkConfig.getRemoteLong(config, "thread_opt_level").toInt()
        ThreadOptimizer.machineLevel = NetworkConfig.getRemoteLong(config, "thread_opt_machine_level").toInt()
        ThreadOptimizer.abi = NetworkConfig.getRemoteLong(config, "thread_opt_abi").toInt()
        ThreadOptimizer.stackSize = NetworkConfig.getRemoteLong(config, "thread_stack_size").toInt()
        // A non-positive remote stack size falls back to 0 on 64-bit devices and to 512 on others.
        // For example, a remote 0 on a 32-bit device gives 512.
        ThreadOptimizer.stackSize = if (ThreadOptimizer.stackSize > 0) ThreadOptimizer.stackSize else (if (DeviceInfoHolder.is64BitDevice) 0 else 512)
        val stackLog = { "stackSize 线程数量 ${Thread.getAllStackTraces().size}, stackSize is ${ThreadOptimizer.stackSize}, Abi ${ThreadOptimizer.abi}" };
        val clearTestKey = {
            PrefsUtil.remove("KEY_OPT_THREAD_TEST")
            needTest = false
        }
        // Enabled only when the machine level is not MemoryLevel.NONE and NetworkConfig.bestMode
        // does not exceed it. For example, bestMode 2 with machine level 3 enables it, while
        // bestMode 4 does not.
        enabled = ThreadOptimizer.machineLevel != MemoryLevel.NONE.value && NetworkConfig.bestMode <= ThreadOptimizer.machineLevel
        // log event
        val bundle = Bundle()
        ThreadOptimizer.applyConfigBundle(bundle)
        DebugLog.d("ThreadMonitor") { "config: $bundle" }
        // The bundle always goes to the debug log, but it reaches the quality logger only when
        // AppHelper.isInPercentage(1) passes.
        if (AppHelper.isInPercentage(1)) {
            val fields = AppQualityLogger.Fields()
            fields.bizType = "EvdaVex"
            fields.description = "config"
            fields.bundle = bundle
            fields.notWriteToXLog = true
            AppQualityLogger.logQuality(fields)
        }
        val switchLog = {"EvdaVexSwitch ${ThreadOptimizer.optLevel} ${ThreadOptimizer.machineLevel}"}
    }
}
