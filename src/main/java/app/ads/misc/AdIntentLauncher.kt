/*
 * Starts an activity from an ad intent and logs each stage (click, then completed or error) to the
 * quality logger. It reuses one Fields object, so later entries still carry the description,
 * intent data and extras set for the click.
 */
package app.ads.misc

import android.content.Intent
import app.util2.AppHelper
import app.util2.ConfigUtil
import com.alibaba.fastjson.JSON
import mobi.renvitec.module.base.sensors.AppQualityLogger

object AdIntentLauncher {

    /**
     * True unless the config value is 0. It is read once on first access and defaults to 1, which
     * means enabled.
     */
    val loadOnWorker by lazy {
        ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "ad_setting.load_on_worker",
            1
        ) != 0
    }

    @JvmStatic
    fun launchIntent(intent: Intent, name: String, logName: String) {
        val log = AppQualityLogger.Fields()
        try {
            log.apply {
                bizType = "$logName.handleIntent"
                description = name
                commonText1 = intent.dataString
                commonText2 = JSON.toJSONString(intent.extras)
                message = "click"
            }
            AppQualityLogger.logQuality(log)
            // NEW_TASK lets the start go ahead from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppHelper.getContext().startActivity(intent)
            log.apply {
                message = "completed"
            }
            AppQualityLogger.logQuality(log)
        } catch (e: Throwable) {
            log.apply {
                errorMessage = e.message
                message = "error"
            }
            AppQualityLogger.logQuality(log)
            e.toString()
        }
    }
}
