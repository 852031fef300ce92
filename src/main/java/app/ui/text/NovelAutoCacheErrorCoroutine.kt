/*
 * Logs a NovelAutoCache quality record, using an empty error message when the exception has none.
 */
package app.ui.text

import app.quality.ViewInflater
import mobi.renvitec.module.base.sensors.AppQualityLogger

fun novelAutoCacheError(e: Exception) {
    val fields = ViewInflater.createFields("NovelAutoCache")
    fields.errorMessage = e.localizedMessage ?: ""
    AppQualityLogger.logQuality(fields)
}
