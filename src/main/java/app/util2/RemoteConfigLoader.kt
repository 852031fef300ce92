/*
 * Loads the bundled remote-config.json asset into ConfigUtil, overlays any cached values from
 * ConfigUtil.keyStore, and marks the local load as done.
 */
package app.util2

import androidx.lifecycle.MiscUtils
import com.alibaba.fastjson.JSON
import app.error.ErrorLogger

object RemoteConfigLoader : () -> Unit {
    override fun invoke() {
        try {
            val app = AppHelper.app()
            val content = MiscUtils.readAssetText(app, "caches/remote-config.json")
            if (content != null) {
                ConfigUtil.localLoaded.set(true)
                val remoteConfig = JSON.parseObject(content)
                ConfigUtil.keyStore.cache?.let {
                    // putAll lets cached entries replace asset entries that have the same key.
                    remoteConfig.putAll(it)
                    AssetConfigLog(remoteConfig)
                }
                ConfigUtil.setConfig(remoteConfig)
            }
        } catch (t: Throwable) {
            // A failed read or parse still sets the flag, whereas a missing asset leaves it unset.
            ConfigUtil.localLoaded.set(true)
            ErrorLogger.logError(t, true, null)
        }
    }
}
