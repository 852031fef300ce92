/*
 * Builds, only when invoked, a message text that embeds the given config.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

class AssetConfigLog(private val config: JSONObject) : () -> String {
    override fun invoke(): String {
        return "asset config with sp: $config"
    }
}
