package ads5

import ads3.ToonAdSize
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.ScreenUtils

/*
 * 横幅 Banner 自适应模式下的缩放计算器。
 *
 *  - 配置开关 `ad_setting.banner_scale` 为 0：关闭自适应，恒为 1；
 *  - height 为 101 或宽度为 0：scaleFactor = 1.0；
 *  - 全宽 Banner：scaleFactor = 1.0；
 *  - 其余：scaleFactor = [baseWidth] / (自适应宽度时为屏幕宽，否则为 dpToPx(adWidth))。
 *
 */
class BannerSizer {

    companion object {
        /**
         * Read once on first use and kept for the life of the process, so later screen-width
         * changes never update this base.
         */
        val baseWidth by lazy { ScreenUtils.getScreenWidth() }
        /**
         * A missing key defaults to 1, so adaptive mode stays on unless the config sets exactly 0.
         */
        val adaptiveBannerEnabled by lazy {
            ConfigUtil.getIntOrDefault(
                AppHelper.getApplication(),
                "ad_setting.banner_scale",
                1
            ) != 0
        }
    }

    fun computeScale(adSize: ToonAdSize): Float {
        // 配置关闭自适应时，scaleFactor 恒为 1。
        if (!adaptiveBannerEnabled) return 1f
        val adWidth = adSize.width
        if (adSize.height == 101 || adWidth == 0) return 1f
        // 全宽 Banner 无需按比例缩放。
        if (adSize.isFullWidth()) return 1f

        // 其余情况：scaleFactor = 屏幕宽度 / 实际渲染宽度。
        val renderedWidthPx = if (adSize.isAdaptiveWidth()) {
            ScreenUtils.getScreenWidth()
        } else {
            ScreenUtils.dpToPx(adWidth)
        }
        // For example, base 1080 px and adWidth 320 dp at density 3 (960 px) give 1.125.
        return baseWidth.toFloat() / renderedWidthPx
    }
}
