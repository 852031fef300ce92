/*
 * Supplies merge-request statistics restored once from preferences, plus a threshold taken from
 * ability config. getConfig returns the same lazily built object each time, so any change made to
 * it is shared by all callers.
 */
package app.diagnostics2

import app.merge.MergeRequestHelper
import app.merge.RequestStats
import app.util2.AbilityConfig
import app.util2.AppContext
import app.util2.ConditionalSelector
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

object MergeRequestConfigHolder {
    fun getConfig(): RequestStats {
        return config.value
    }

    val config = lazy<RequestStats> {
        val data = PrefsUtil.getString4("SP_KEY_MergeRequestReporter")
        // Missing, empty or unparsable stored JSON all give a fresh RequestStats instead of an
        // exception.
        try {
            if (!data.isNullOrEmpty()) {
                InitDataDetail(data)
                return@lazy JSON.parseObject(data, RequestStats::class.java)
            }
        } catch (t: Throwable) {
        }
        return@lazy RequestStats()
    }
    val threshold = lazy {
        val application = AppContext.application
        AbilityConfig.getInt(
            "app_setting.merge_req_threshold",
            ConditionalSelector.select(AppContext.Const.enabled, 1000, 300)
        )
    }
}
