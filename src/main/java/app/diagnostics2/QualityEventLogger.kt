/*
 * Builds a quality record from a business type, action and source, tags its bundle with the
 * current page name, and passes it to the quality logger.
 */
@file:JvmName("QualityEventLogger")

package app.diagnostics2

import android.os.Bundle
import app.util2.ActivityTracker
import mobi.renvitec.module.base.sensors.AppQualityLogger

fun logQualityEvent(bizType: String, action: String?, from: String?, bundle: Bundle?) {
    val fields = AppQualityLogger.Fields().apply {
        this.bizType = bizType
        this.description = action
        this.message = from
        // A null bundle is replaced with a new one so the page name can still be added.
        this.bundle = bundle ?: Bundle()
        this.bundle!!.putString("page_name", ActivityTracker.getInstance().currentPageName)
    }
    AppQualityLogger.logQuality(fields)
}
