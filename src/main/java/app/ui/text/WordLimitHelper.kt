/*
 * Warns once with a toast when a word count goes over the configured limit. The warning re-arms
 * when the count falls back to the limit or below.
 */
package app.ui.text

import android.content.Context
import android.widget.Toast
import com.toon.novel.ease.R

class WordLimitHelper(val context: Context) {

    var limitConfig: WordLimit? = null
    var warningEnabled = true

    fun checkWordLimit(count: Int) {
        val limitConfig = limitConfig
        // No config, or a limit of 0 or below, means no checking at all.
        if (limitConfig?.context ?: return <= 0) return
        if (warningEnabled) {
            // With a limit of 100: 101 shows the toast, 105 stays silent, and 99 re-arms the
            // warning.
            if (count > limitConfig.context) {
                Toast.makeText(
                    context,
                    String.format(
                        context.getString(R.string.wj),
                        limitConfig.context
                    ),
                    Toast.LENGTH_LONG
                ).show()
                // 预警过就不再提醒了
                warningEnabled = false
                return
            }
        }
        // 改好就恢复预警
        if (count <= limitConfig.context) warningEnabled = true
    }
}
