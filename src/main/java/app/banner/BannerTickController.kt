/*
 * Keeps a Long banner tick in preferences and a reminder config whose local defaults can be
 * replaced by a remote setting. On construction, work posted to the main thread restores the tick
 * from preferences, then copies mode and xMinutes from the remote
 * "ad_setting.reward_relieve_banner" value when one exists. updateTick writes every change through
 * to preferences.
 */
package app.banner

import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import handler.WorkerHelper
import com.alibaba.fastjson.JSON

class BannerTickController {

    private val tickTag = "TickCanShowBanner"
    private val bannerConfig by lazy {
        ReminderConfig().apply {
            mode = 0
            xMinutes = 20
        }
    }

    var lastTick: Long = 0L

    init {
        WorkerHelper.runOrPostOnMain {
            // Skips the restore if updateTick already set a value before this posted block ran, so
            // the stored value does not overwrite a newer one.
            if (lastTick == 0L) {
                updateTick(PrefsUtil.getLong2(tickTag, 0L))
            }

            ConfigUtil.getValue2(
                AppHelper.getApplication(),
                "ad_setting.reward_relieve_banner"
            )?.let { data ->
                SafeExecutor.runSafely("RewardBanner.initRemoteConfig") {
                    val json = JSON.toJSONString(data)
                    // The remote value is turned back into JSON text and parsed as ReminderConfig;
                    // runSafely wraps the parse, so on failure the defaults of mode 0 and 20
                    // minutes remain.
                    JSON.parseObject(json, ReminderConfig::class.java)?.let { remote ->
                        bannerConfig.mode = remote.mode
                        bannerConfig.xMinutes = remote.xMinutes
                    }
                }
            }

        }
    }

    fun updateTick(tick: Long) {
        val message = { "tickCanShowBanner from $lastTick to $tick" }

        // An unchanged value returns early, so preferences are not rewritten.
        if (lastTick == tick) return

        lastTick = tick

        // A positive tick is stored; zero or a negative value removes the key instead.
        if (tick > 0) {
            PrefsUtil.putLong(tickTag, tick)
        } else {
            PrefsUtil.remove(tickTag)
        }
    }
}
