/*
 * Formats a log line showing a payload sent to the ad under a tag.
 */
package app.adh5

import kotlin.jvm.internal.Lambda

class SendInfoLog(
    private val tag: String,
    private val payload: String
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "$tag <- sendInfoToAd($payload)"
    }
}
