/*
 * Provides image URLs from global config. Each is read once through ConfigUtil.getGlobalString on
 * first access and then cached by lazy, so later config changes are not seen. Three fall back to a
 * default URL and throw if the result is still null; the tap guide may stay null.
 */
package app.ui.text

import app.util2.ConfigUtil

object AppSettingIcons {

    val gifIcon by lazy {
        ConfigUtil.getGlobalString(
            "app_setting.ic_gif",
            "http://pic.example/work-order-chat/f1f7e8d76deab6293175545404929c36.webp"
        )!!
    }

    val novelCreateBackground by lazy {
        ConfigUtil.getGlobalString(
            "app_setting.bg_novel_create",
            "http://pic.example/work-order-chat/988a7ba89cdb9919f976e3c2346beb2e.webp"
        )!!
    }
    val checkInHeaderIcon by lazy {
        ConfigUtil.getGlobalString(
            "app_setting.ic_check_in_header",
            "https://pic.example/work-order-chat/f749a587e3bbcd6ceb1752dea7fc5724.png"
        )!!
    }

    /** The image of the reader's tap guide; null while the setting is absent. */
    val tapImageUrl by lazy {
        ConfigUtil.getGlobalString("app_setting.ic_tap_guide", null)
    }
}
