package ralnetra

import android.os.Build
import app.diagnostics2.DeviceInfoHolder
import app.diagnostics2.MemoryLevel
import app.diagnostics2.NetworkConfig
import app.util2.AppHelper
import com.alibaba.android.patronus.Patrons
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.matrix.hook.memory.GCSemiSpaceTrimmer

object GcOptimizer {
    var gcOptLevel = 0 // 1-only matrix 2-only patrons 4-both 0-none
    private var gcOptMachineLevel = NetworkConfig.noneMode

    @JvmStatic
    fun initConfig(config: FirebaseRemoteConfig) {
        gcOptLevel = NetworkConfig.getRemoteLong(config, "gc_opt_level").toInt()
        gcOptMachineLevel = NetworkConfig.getRemoteLong(config, "gc_opt_machine_level").toInt()
        // Outside production mode, both trimmers are enabled and the machine level cap is raised,
        // whatever remote config says.
        if (!AppHelper.AppConfig.enabled) {
            gcOptLevel = 4
            gcOptMachineLevel = 5
        }
    }

    @JvmStatic
    fun getTrimRatio(): Float {
        // Lower memory levels get smaller ratios: BAD gives 0.62, anything above MIDDLE gives 0.7.
        // This relies on the levels' values rising in that order.
        val value = MemoryLevel.getLevel(AppHelper.getApplication()).value
        return when {
            value <= MemoryLevel.BAD.value -> 0.62f
            value <= MemoryLevel.LOW.value -> 0.64f
            value <= MemoryLevel.MIDDLE.value -> 0.67f
            else -> 0.7f
        }
    }

    @JvmStatic
    fun installGcTrimmer() {
        // off in 64bit
        if (DeviceInfoHolder.is64BitDevice()) {
            return
        }
        // off on devices above the configured machine level
        if (gcOptMachineLevel < MemoryLevel.getLevel(AppHelper.getApplication()).value) {
            return
        }
        val sdk = Build.VERSION.SDK_INT

        // Below O only the matrix trimmer applies, for levels 1 or 4; O through S_V2 only Patrons,
        // for 2 or 4; newer SDKs install nothing. With the default level 0 nothing is installed,
        // so initConfig must run first.
        if (sdk < Build.VERSION_CODES.O) {
            if (gcOptLevel == 1 || gcOptLevel == 4) {
                try {
                    val compatible = GCSemiSpaceTrimmer.isCompatible()
                    if (compatible) {
                        GCSemiSpaceTrimmer
                            .enableLog(!AppHelper.AppConfig.enabled)
                            .install(getTrimRatio(),
                                180000L, (4).toFloat(), null)
                    }
                    // Code "0" is reported for both outcomes; is_success tells them apart. Any
                    // throwable is reported as "-2" and not rethrown.
                    reportResult(compatible, "0", "matrix")
                } catch (e: Throwable) {
                    reportResult(false, "-2", "matrix")
                }
            }
        } else if (sdk in Build.VERSION_CODES.O..Build.VERSION_CODES.S_V2) {
            if (gcOptLevel == 2 || gcOptLevel == 4) {
                val config = Patrons.PatronsConfig()
                config.periodOfShrink = getTrimRatio()
                config.debuggable = !AppHelper.AppConfig.enabled
                val initResult: Int = Patrons.init(null, config)
                // Only a result of 0 counts as success; the raw result is reported as the code.
                reportResult(initResult == 0, initResult.toString(), "Patrons")
            }
        }
    }

    @JvmStatic
    fun reportResult(success: Boolean, code: String, des: String) {
        val report: EventReporter.EventBuilder =
            EventReporter.EventBuilder("RalneTraOpt")
        report.put("description", des)
        report.put("is_success", success)
        report.put("error_code", code)
        report.build()
    }
}
