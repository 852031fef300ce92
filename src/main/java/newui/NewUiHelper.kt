/*
 * Decides once per process whether the new UI is on, and adds a new_ui flag to bundles when it is.
 */
package newui

import android.os.Bundle
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.PrefsUtil

/**
 * File: NewUiHelper.kt
 * Description: 新UI开关判断
 *              1. 配置项 short_play.use_new_ui 不为空时由配置决定
 *              2. 否则使用PrefsUtil中保存的值，若未存储则由 AppHelper.isInPercentage(20) 决定并保存
 */
object NewUiHelper {

    /** 是否启用新UI */
    @JvmStatic
    val newUiEnabled: Boolean by lazy {
        val config = ConfigUtil.getString(AppHelper.getApplication(), "short_play.use_new_ui")
        // Only the exact string "true" enables it; any other non-empty config value disables it.
        val enabled = if (!config.isNullOrEmpty()) {
            config.equals("true")
        } else {
            if (PrefsUtil.hasKey("NewUnlockUI")){
                PrefsUtil.getBoolean3("NewUnlockUI")
            }else{
                // The 20 percent draw is saved under NewUnlockUI, so later launches reuse it
                // unless the config value is set.
                AppHelper.isInPercentage(20).apply {
                    PrefsUtil.putBoolean("NewUnlockUI", this)
                }
            }
        }
        // 调试信息，未输出
        val logMessage = { "useNewUI($enabled)" }
        enabled
    }

    @JvmStatic
    fun putNewUiFlag(bundle: Bundle) {
        // When the new UI is off, the bundle is left untouched rather than given false.
        if (newUiEnabled) bundle.putBoolean("new_ui", true)
    }

}
