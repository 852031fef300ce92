package app.util2

import androidx.lifecycle.x_2
import com.alibaba.fastjson.JSON
import app.error.ErrorLogger

object RemoteConfigLoader : () -> Unit {
    override fun invoke() {
        try {
            val app = AppHelper.app()
            val content = x_2.x(app, "caches/remote-config.json")
            if (content != null) {
                // A missing file leaves localLoaded unchanged. A read or parse failure still marks
                // it loaded.
                RemoteConfig.localLoaded.set(true)
                val remoteConfig = JSON.parseObject(content)
                RemoteConfig.keyStore.spConfig?.let {
                    // Values from spConfig overwrite keys of the same name from the cached file.
                    remoteConfig.putAll(it)
                    AssetConfigLog(remoteConfig)
                }
                RemoteConfig.setConfig(remoteConfig)
            }
        } catch (t: Throwable) {
            RemoteConfig.localLoaded.set(true)
            ErrorLogger.report(t)
        }
    }
}
