/*
 * Callable task that turns on every OpenWrap SDK log level when invoked.
 */
package app.pubmatic

import com.pubmatic.sdk.common.OpenWrapSDK

object LogLevelTask : () -> Unit {
    override fun invoke() {
        setAllLogs()
    }
    
    private fun setAllLogs(){
        // set Log
        OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All)
    }
}
