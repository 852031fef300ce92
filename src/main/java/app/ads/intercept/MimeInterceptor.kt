/*
 * When the mime intercept setting is on, overwrites the banner mimes of the first impression in an
 * ORTB request with a fixed list, for every platform.
 */
package app.ads.intercept

import ad.iab.OrtbRequestBuilder
import app.quality.ViewInflater
import app.util2.AbilityConfig
import mobi.renvitec.module.base.sensors.AppQualityLogger

class MimeInterceptor : OrtbRequestBuilder.ModifierStep {

    override suspend fun applyModifier(map: Map<String, Any?>, adPlatform: String): Map<String, Any?> {
        if (!mimeInterceptEnabled) return map

        try {
            val data = map["imp"] as? List<*> ?: return map
            if (data.isEmpty()) return map
            // The first impression is cast without a check, so a non-map there throws and is
            // caught and logged below; a missing or non-map banner returns early.
            val banner = (data[0] as Map<String, Any?>)["banner"] as? MutableMap<String, Any?> ?: return map
            banner["mimes"] = listOf(*arrayOf("text/html", "image/gif", "image/jpg"))
        } catch (e: Throwable) {
            AppQualityLogger.logQuality(
                ViewInflater.createFields("MimeInterceptor").apply {
                    errorMessage = e.message
                }
            )
        }
        return map
    }

    companion object {

        private val mimeInterceptEnabled = AbilityConfig.getBooleanWithDefault("ad_setting.mime_intercept")
    }
}
