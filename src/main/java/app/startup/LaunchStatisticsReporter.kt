/*
 * Puts TaskMonitor's per-task elapse times, the first-launch flag and onCreateKeyTask into one
 * JSON object and logs it. It sends the object to the quality logger only when
 * AppHelper.isInPercentage(1) passes, with notWriteToXLog set.
 */
package app.startup

import app.quality.ViewInflater
import app.util2.AppHelper
import app.util2.VersionUtil
import app.util2.logDebug
import com.alibaba.fastjson.JSONObject
import mobi.renvitec.module.base.sensors.AppQualityLogger

object LaunchStatisticsReporter : Function0<Unit> {
    override operator fun invoke() {
        val json = JSONObject()
        json.putAll(TaskMonitor.taskElapseMap)
        json["first"] = VersionUtil.isFirstLaunch
        json["op_on"] = TaskMonitor.onCreateKeyTask
        logDebug("LaunchStatistics", JsonStringMessage(json))
        // 采样上报
        if (AppHelper.isInPercentage(1)) {
            val fields = ViewInflater.createFields("LaunchStatistics")
            fields.message = json.toJSONString()
            fields.notWriteToXLog = true
            AppQualityLogger.logQuality(fields)
        }
    }
}
