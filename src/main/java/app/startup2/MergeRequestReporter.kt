/*
 * Adds this session's merge-request counters from MergeRequestHelper to the running RequestStats
 * held by MergeRequestConfigHolder, then reports and saves them. Each call runs one such pass. The
 * stats object is changed in place, so the holder sees the updated or reset totals.
 */
package app.startup2

import app.diagnostics2.MergeRequestConfigHolder
import app.merge.RequestStats
import app.merge.MergeRequestHelper
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import mobi.renvitec.module.base.sensors.AppQualityLogger

object MergeRequestReporter : () -> Unit {

    override operator fun invoke() {
        reportMergeRequest(MergeRequestConfigHolder.config.value)
    }

    private fun reportMergeRequest(config: RequestStats) {
        with(config) {
            val tempData = MergeRequestHelper.newData
            totalRequest += tempData.totalRequest
            mergedRequest += tempData.mergedRequest
            mergedSuccessCount += tempData.mergedSuccessCount
            mergedFailedCount += tempData.mergedFailedCount
            // Failure counts are summed per key, and a key new to the running map starts from 0,
            // so stored {a=2} plus new {a=3, b=1} gives {a=5, b=1}.
            for ((key, value) in tempData.failedMap) {
                failedMap[key] = value + (failedMap[key] ?: 0)
            }
        }

        // At or above the threshold the totals are logged and reset; either way they are saved to
        // PrefsUtil for the next start.
        if (config.totalRequest >= MergeRequestConfigHolder.threshold.value) {
            // The counts go into the logger's generic text fields as strings, and the failure map
            // goes in as JSON.
            val fields = AppQualityLogger.Fields()
            fields.bizType = "MergeRequestReporter"
            fields.commonText1 = config.totalRequest.toString()
            fields.commonText2 = config.mergedRequest.toString()
            fields.message = config.mergedSuccessCount.toString()
            fields.errorMessage = config.mergedFailedCount.toString()
            fields.description = JSON.toJSONString(config.failedMap)
            AppQualityLogger.logQuality(fields)
            with(config) {
                totalRequest = 0
                mergedRequest = 0
                mergedSuccessCount = 0
                mergedFailedCount = 0
                failedMap.clear()
            }
        }
        PrefsUtil.putString("SP_KEY_MergeRequestReporter", JSON.toJSONString(config))
    }
}
