/*
 * Once startup is done, registers a handler for the content download flag that answers false
 * whatever it is passed.
 */
package app.startup2

import app.util2.CallbackRegistry

open class FeatureFlagRegistrar : WXApplication() {
    override fun onStartupDone() {
        val callbacks = CallbackRegistry.handlers
        val flagName = "content-download_enable"
        callbacks[flagName] = ContentDownloadFlagDefault
    }

    object ContentDownloadFlagDefault : (Any?) -> Any? {
        override fun invoke(p1: Any?): Any {
            return false
        }
    }
}
