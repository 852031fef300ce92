/*
 * Reads a comma-separated block list from config on first access, defaulting to contribution. A
 * null or empty setting yields an empty list.
 */
package app.splash

import app.util2.AppHelper
import app.util2.ConfigUtil

object SplashBlockList {

    val blockList: Collection<String> by lazy {
        val blockList = ConfigUtil.getStringOrDefault(AppHelper.getApplication(), "ad_setting.hot_splash_block_list", "contribution")
        blockList?.takeIf { it.length > 0 }?.split(",") ?: emptyList()
    }

}
