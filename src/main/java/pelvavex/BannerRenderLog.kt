/*
 * Formats a debug message showing a banner ad's extras and its request when invoked.
 */
package pelvavex

import kotlin.jvm.internal.Lambda

class BannerRenderLog(private val baseAd: BaseAd2<*>) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "renderBannerWithoutReport ${baseAd.extras} <- ${baseAd.adRequest}"
    }
}
