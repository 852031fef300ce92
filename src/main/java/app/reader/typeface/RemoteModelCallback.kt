/*
 * Success listener for the remote font config. A response that ReaderTypefaceHelper.sanitizeModel
 * rejects resumes the continuation with null. Otherwise a zero version is replaced by the expected
 * version, the JSON is cached in prefs under cacheKey, and the continuation resumes with the
 * model.
 */
package app.reader.typeface

import app.callbacks3.BaseResponse
import app.diagnostics2.DebugLog
import app.diagnostics2.SafeResumeAction
import app.font2.FontConfig
import app.net.request.RequestBuilder
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.CancellableContinuation

class RemoteModelCallback<T : BaseResponse>(private val continuation: CancellableContinuation<FontConfig?>) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(response: T) {
        // This cast throws ClassCastException when the response is not a FontConfig.
        response as FontConfig
        if (!ReaderTypefaceHelper.sanitizeModel(response)) {
            DebugLog.i("ReaderTypefaceHelper") { "remote model is not valid" }
            SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
            return
        }
        //总要往缓存里放一份备份
        if(response.version == 0){
            response.version = ReaderTypefaceHelper.getVersion()
        }
        PrefsUtil.putString(ReaderTypefaceHelper.cacheKey(), JSON.toJSONString(response))
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, response))
    }
}
