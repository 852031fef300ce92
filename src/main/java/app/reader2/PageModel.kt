/*
 * Holds page geometry and text settings for the reader. Usable height is the base height minus
 * 16dp of vertical padding and the 44dp header. The base height is fixedHeight when it is
 * positive; otherwise it is the screen height minus the status bar.
 */
package app.reader2

import app.diagnostics2.DebugLog
import app.config.ThemeConfig
import app.reader.typeface.ReaderTypefaceHelper
import app.util2.AppHelper
import app.util2.ScreenUtils
import dalmeria.viewmodel.FictionReadViewModel

/**
 * 维护页面布局信息
 */
class PageModel(pageWidth: Int, val fixedHeight: Int, val fictionReaderConfig: ThemeConfig) {
    private val paddingVertical = ScreenUtils.dpToPx(16f)
    val headerHeight = ScreenUtils.dpToPx(44f)
    var usableHeight = 0

    var fontScale = 1f
    var fontFamily = ReaderTypefaceHelper.selection.name
    var textSize = 0
    var pageWidth = 0

    lateinit var viewModel: FictionReadViewModel

    var onChanged: (() -> Unit)? = null
    fun notifyChanged() {
        onChanged?.invoke()
    }

    fun updateHeight() {
        // For example, a 2000px screen with an 80px status bar gives a base of 1920. If 16dp is
        // 48px and 44dp is 132px, the usable height is 1920 - 48 - 132 = 1740.
        val baseHeight = if (fixedHeight > 0) fixedHeight else ScreenUtils.getScreenHeightWithContext(AppHelper.getContext()) - ScreenUtils.getStatusBarHeight()
        usableHeight = baseHeight - paddingVertical - headerHeight
    }

    init {
        // The companion flag limits the zero-height event and log to once per process.
        if (fixedHeight == 0 && !ZERO_HEIGHT_REPORTED) {
            ZERO_HEIGHT_REPORTED = true
            mobi.renvitec.common.event.EventReporter.reportSimple("NovelZeroHeight")
            DebugLog.d("NovelZeroHeight", DeviceInfoProvider)
        }
        textSize = fictionReaderConfig.index
        updateHeight()
        notifyChanged()

        fontScale = fictionReaderConfig.alpha
        notifyChanged()

        // A non-positive pageWidth falls back to the full screen width.
        this.pageWidth = if (pageWidth <= 0) {
            val lWidth = ScreenUtils.getScreenWidthWithContext2(AppHelper.getContext())
            lWidth
        } else {
            pageWidth
        }
        updateHeight()
    }


    companion object {
        private var ZERO_HEIGHT_REPORTED = false
    }
}
