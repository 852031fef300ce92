/*
 * Reports whether the OpenWrap SDK classes load, creating a supported or not-supported message for
 * the pubmatic source.
 */
package app.pubmatic

import pelvavex.NotSupportedMessage
import pelvavex.SupportedMessage

object SdkAvailabilityCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return try {
            // check
            OpenWrapClassProvider.invoke()
            SupportedMessage("pubmatic")
            true
        } catch (tr: Throwable) {
            // apply returns false while still creating the failure message with the caught
            // throwable.
            false.apply {
                NotSupportedMessage("pubmatic", tr)
            }
        }
    }

}
