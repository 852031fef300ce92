package app.quality

import mobi.renvitec.module.base.sensors.AppQualityLogger

/**
 * Starts an app-quality record of the given business type; callers fill in the rest and hand it
 * to [AppQualityLogger].
 */
object QualityLoggerUtil {
    @JvmStatic
    fun createFields(bizType: String): AppQualityLogger.Fields =
        AppQualityLogger.Fields().apply { this.bizType = bizType }
}
