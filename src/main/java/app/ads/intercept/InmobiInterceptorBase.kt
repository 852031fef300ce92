/*
 * Rewrites an ORTB request for the inmobi platform, setting tagid on its first impression to the
 * subclass's id; other platforms pass untouched.
 */
package app.ads.intercept

import ad.iab.OrtbRequestBuilder
import app.quality.ViewInflater
import mobi.renvitec.module.base.sensors.AppQualityLogger

abstract class InmobiInterceptorBase : OrtbRequestBuilder.ModifierStep {

    override suspend fun applyModifier(
        map: Map<String, Any?>,
        adPlatform: String,
    ): Map<String, Any?> {
        if (adPlatform != "inmobi") return map
        try {
            val pid = getPid() ?: return map
            val imp = (map["imp"] as? List<*>)?.takeIf { it.isNotEmpty() }
            // A first element that is not a map is skipped; the id is written into the caller's
            // map in place.
            val firstImp = imp?.get(0) as? MutableMap<String, Any?>
            firstImp?.set("tagid", pid)
        } catch (e: Throwable) {
            AppQualityLogger.logQuality(
                ViewInflater.createFields("InmobiBannerInterceptor").apply {
                    errorMessage = e.message
                }
            )
        }
        return map
    }

    abstract fun getPid(): String?
}
