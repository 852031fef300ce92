package app.diagnostics2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object NetworkConfig {

    @JvmField
    var bestMode = MemoryLevel.BEST.value
    @JvmField
    val noneMode = MemoryLevel.NONE.value

    @JvmStatic
    fun shouldLogFailure(mode: Int) = (mode == 2) || (if (DeviceInfoHolder.is64BitDevice()) mode == 1 else mode == 0)

    @JvmStatic
    fun getRemoteLong(config: FirebaseRemoteConfig, key: String): Long = runCatching {
        config.getLong(key)
    }.getOrNull() ?: 0L
}
