/*
 * Reads the auto-clear check interval, default 86400 seconds, and the last check time from
 * preferences.
 */
package app.diskcache

import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.PrefsUtil

class AutoClearScheduler() {
    // 默认间隔一天（秒）
    val checkIntervalSeconds = AbilityConfig.getInt("app_setting.disk_auto_manager_interval", 86400)
    var lastCheckTime = PrefsUtil.getLong3("lastCheckTickSpKey")

}
