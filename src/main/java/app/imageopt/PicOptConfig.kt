/*
 * Copies three remote-config values into ImageOptimizer's levels. It then stores whether RGB_565
 * is allowed under those levels as a 1 or 0 preference.
 */
package app.imageopt

import app.diagnostics2.MemoryLevel
import app.diagnostics2.NetworkConfig
import app.util2.PrefsUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object PicOptConfig {
    var testMode: Boolean = false

    /**
     * Read once when the object is first used. It therefore holds the value saved by an earlier
     * applyConfig, not the one the current call writes.
     */
    var rgbFlag: Int = PrefsUtil.getInt3("opt_fresco_rbg")

    fun applyConfig(config: FirebaseRemoteConfig) {
        var abiLevel: Int = NetworkConfig.getRemoteLong(config, "pic_opt_abi").toInt()
        ImageOptimizer.abiLevel = abiLevel
        var imageQualityLevel: Int = NetworkConfig.getRemoteLong(config, "pic_opt_level").toInt()
        ImageOptimizer.optLevel = imageQualityLevel
        ImageOptimizer.machineLevel = NetworkConfig.getRemoteLong(config, "pic_opt_machine_level").toInt()

        // This must follow the three assignments above, because canOptimize reads them. Moved
        // earlier, it would store a result based on the old levels.
        PrefsUtil.putInt("opt_fresco_rbg", if (ImageOptimizer.canOptimize(ImageOptimizer.OptLevel.RGB_565)) 1 else 0)

        // test override forcing every optimization; built but not run here
        val task: () -> Unit = {
            testMode = PrefsUtil.getBoolean3("KEY_OPT_PIC_TEST")
            if (testMode) {
                ImageOptimizer.abiLevel = 2
                ImageOptimizer.optLevel = 127
                ImageOptimizer.machineLevel = MemoryLevel.Level.BEST.value
            }
        }

    }
}
