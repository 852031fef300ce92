package app.ui.text

import android.content.Context
import app.widget.DoubleClickGuard
import com.google.ads.interactivemedia.v3.internal.p10_2
import com.toon.novel.ease.R

class WordLimitHelper(val context: Context) {

    var limitConfig: p10_2? = null
    var warningEnabled = true

    fun checkWordLimit(count: Int) {
        val limitConfig = limitConfig
        // No config, or a limit of zero or below, disables the check.
        if (limitConfig?.a ?: return <= 0) return
        if (warningEnabled) {
            // With a limit of 100, count 101 shows one toast; further growth stays silent until
            // count drops to 100 or less.
            if (count > limitConfig.a) {
                DoubleClickGuard.showToast(
                    context,
                    String.format(
                        context.getString(R.string.wj),
                        limitConfig.a
                    ),
                    1
                )
                // 预警过就不再提醒了
                warningEnabled = false
                return
            }
        }
        // 改好就恢复预警
        if (count <= limitConfig.a) warningEnabled = true
    }
}
