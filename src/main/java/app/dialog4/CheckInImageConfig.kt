/*
 * Supplies the header image URL for the check-in success prompt, read once from global config with
 * a built-in fallback and cached after that.
 */
package app.dialog4

import app.util2.ConfigUtil

/**
 * 签到提示图片配置
 */
object CheckInImageConfig {

    @get:JvmName("checkInSuccessHeaderImageValue")
    private val checkInSuccessHeaderImage by lazy {
        // The !! throws if getGlobalString returns null despite the default, and the lazy value is
        // then not stored.
        ConfigUtil.getGlobalString(
            "app_setting.bg_check_in_success_header",
            "https://pic.cdn.example/work-order-chat/24fe3a5d0df42f456938165f254cbe1b.png"
        )!!
    }

    /**
     * 获取签到成功顶部图片URL
     */
    @JvmStatic
    fun getCheckInSuccessHeaderImage(): String {
        return checkInSuccessHeaderImage
    }

}
