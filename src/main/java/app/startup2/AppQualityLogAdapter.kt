/*
 * Turns a call with business type, message and optional extra text into one quality-log record and
 * logs it at once.
 */
package app.startup2

import mobi.renvitec.module.base.sensors.AppQualityLogger

object AppQualityLogAdapter : (String, String, String?) -> Unit {
    override fun invoke(bizType: String, msg: String, commonText1: String?) {
        val fields = AppQualityLogger.Fields()
        fields.bizType = bizType
        fields.message = msg
        fields.commonText1 = commonText1
        AppQualityLogger.logQuality(fields)
    }
}
