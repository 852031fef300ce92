/*
 * Builds a debug string from the screen size key and the current activity's content height,
 * recomputed on every invocation.
 */
package app.reader2

import app.util2.ActivityTracker
import app.util2.ScreenUtils

/**
 * 设备分辩率调试信息
 */
object DeviceInfoProvider : (() -> String) {
    override operator fun invoke(): String {
        return buildString {
            append("resolution: ").append(ScreenUtils.getScreenSizeKey())
            append(", displayH: ").append(ScreenUtils.getContentHeight(ActivityTracker.instance.getCurrentActivity()))
        }
    }
}
