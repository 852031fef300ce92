/*
 * Stamps json with the current time in seconds as latest_remote_tick and writes it to
 * ConfigUtil.CACHE_FILE.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

class SaveRemoteCache(private val json: JSONObject) : () -> Unit {
    override fun invoke() {
        ConfigUtil.lastRemoteTick = System.currentTimeMillis() / 1000
        json["latest_remote_tick"] = ConfigUtil.lastRemoteTick
        FileUtils.writeBytes(
            ConfigUtil.CACHE_FILE,
            json.toJSONString().toByteArray()
        )
        // remoteCacheEnabled is read once, so this pref write only takes effect next process.
        if (!ConfigUtil.remoteCacheEnabled) {
            PrefsUtil.putBoolean(
                "SP_KEY_CONFIG_REMOTE_CACHE",
                true
            )
        }
    }
}
