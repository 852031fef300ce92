package app.reader5

import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.DeviceInfo2
import app.util2.PrefsUtil

/**
 * 判断是否是新安装用户
 */
fun isNewInstall(): Boolean {
    // Both sides are in seconds. With the default of 86400, an install counts as new for one day.
    return DeviceInfo2.isNewInstall() && System.currentTimeMillis().div(1000) - PrefsUtil.getInstallTimestamp(
        AppHelper.getContext()
    ) < newInstallDuration
}

/**
 * 判断是否命中Count
 */
fun isWithinLimit(navigateSource: Int, count: Int): Boolean {
    // Sources 1 and 2 share one rule: new install and count at most the limit (default 9,
    // inclusive). Any other source is always false.
    return when (navigateSource) {
        1 -> isNewInstall() && count <= countLimit
        2 -> isNewInstall() && count <= countLimit
        else -> false
    }
}

/**
 * 新安装时间, 默认1天
 */
private val newInstallDuration by lazy {
    ConfigUtil.getIntOrDefault(
        AppHelper.getApplication(),
        "immersive_reader.new_install_duration",
        86400
    ).toLong()
}

/**
 * 上限展示Count, 默认9
 */
private val countLimit by lazy {
    ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "immersive_reader.count", 9)
}
