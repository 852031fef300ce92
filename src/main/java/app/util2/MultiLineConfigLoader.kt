/*
 * Runs as a no-argument function that reads a multi-line config stored as JSON under
 * "KEY_MULTI_LINE_CONFIG" and passes it to the ConfigStore with a priority. An empty value does
 * nothing, and any parse or update error is logged through ErrorLogger.
 */
package app.util2

import android.content.Context
import android.text.TextUtils
import app.error.ErrorLogger
import app.network.routing.MultiLineConfig
import com.alibaba.fastjson.JSON

internal class MultiLineConfigLoader(
    private val context: Context,
    private val configStore: ApiHostManager.ConfigStore
) : () -> Unit {
    override fun invoke() {
        PrefsUtil.getString5(context, "KEY_MULTI_LINE_CONFIG").also {
            try {
                if (!TextUtils.isEmpty(it)) {
                    val config = JSON.parseObject(it, MultiLineConfig::class.java)
                    // The config's priority is used as an index into ConfigPriority, and an index
                    // past the end falls back to ImportantConfig.
                    configStore.update(
                        config,
                        ApiHostManager.ConfigPriority.values().let { values ->
                            if (values.size <= config.priority) ApiHostManager.ConfigPriority.ImportantConfig
                            else values[config.priority]
                        }
                    )
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e, true, null)
            }
        }
    }
}
