/*
 * Computes an icon size in dp once, on first read: 72 on normal screens, else a fifth of
 * four-thirds of the screen width.
 */
package app.feed

import app.util2.ScreenUtils

object IconSizeHolder {
    @JvmStatic
    val iconSize: Float by lazy {
        if (!ScreenUtils.isSmallScreen()) {
            72F
        } else {
            var itemWidth: Int = (ScreenUtils.getScreenWidth() * 4 / 3) / 5
            ScreenUtils.pxToDp(itemWidth).toFloat()
        }
    }
}
