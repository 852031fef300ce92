/*
 * Turns a response callback into a coroutine result. When ApiRequests.isSuccessResponse accepts
 * the response, the continuation resumes with it. Otherwise it resumes with an IOException, so the
 * caller's suspend call throws.
 */
package app.util2

import app.callbacks3.BaseResponse
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 带响应数据的成功请求处理
 *
 * @property continuation 用于继续协程执行的入口
 *
 * 处理请求成功后的响应回调
 * 1. 检查响应是否属于成功状态
 * 2. 成功时通过continuation返回响应数据，否则以IOException恢复
 */
class ResponseCallback2<T : BaseResponse> (
    private val continuation: Continuation<T>,
) : ApiRequests.ResponseListener<T> {

    override fun onResponse(response: T?, code: Int, headers: Map<String, List<String>>?) {
        val resultValue = response
        if (ApiRequests.isSuccessResponse(resultValue)) {
            continuation.resume(resultValue as T)
        } else {
            // The message carries the status code; code 500, for example, gives "request failed
            // with 500".
            continuation.resumeWithException(IOException("request failed with $code"))
        }
    }

}
