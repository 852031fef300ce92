/*
 * Turns the page's reported ad result into an H5AdLoadResult and hands it to the loader's
 * loadCallback; when that callback is null, nothing is delivered. A success with a missing or
 * non-positive size is reported as a "zero size" error instead.
 */
package app.adh5

import ads.h5.H5AdLoadResult
import ads3.ToonAdError as AdLoadError
import ads3.ToonAdSize as AdViewSize
import com.alibaba.fastjson.JSONObject
import kotlin.jvm.internal.Lambda
import app.util2.SafeExecutor
import app.diagnostics2.DebugLog

class LoadResultTask(
    private val success: Boolean,
    private val json: JSONObject?,
    private val loader: H5AdLoader
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (success) {
            val loadResult = H5AdLoadResult(
                json?.getString("advertisers"),
                null
            )
            // Fastjson's getIntValue gives 0 for a missing key, and the elvis covers a null JSON,
            // so both cases fail the size check.
            val width: Int = json?.getIntValue("ad_width") ?: 0
            val height: Int = json?.getIntValue("ad_height") ?: 0
            // Example: ad_width 320 and ad_height 0 reports "zero size", while 320 by 50 attaches
            // that size.
            var validSize = width > 0 && height > 0
            
            if (validSize) {
                val adSize = AdViewSize(width, height)
                loadResult.loadedSize = adSize
                DebugLog.i(loader.logTag, LoadedSizeLog(loadResult))
                loader.loadCallback?.invoke(loadResult)
            } else {
                loader.loadCallback?.invoke(H5AdLoadResult(null, AdLoadError("zero size")))
            }
        } else {
            // A null from safeCall becomes -1, so the error always carries a code.
            val errorCode = SafeExecutor.safeCall("H5AdView.getErrorCode", ErrorCodeLog(json)) ?: -1
            loader.loadCallback?.invoke(H5AdLoadResult(null, AdLoadError(json?.getString("error_message"), errorCode)))
        }
    }
}
