/*
 * Bridges a response listener to a coroutine, so the waiting continuation always resumes with a
 * value; a null response is replaced by a new instance of clazz whose status is "error".
 */
package app.util2

import app.callbacks3.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 配置专用响应回调处理
 * 响应为空时返回 status 为 error 的新实例
 *
 * @property continuation 协程继续执行入口
 * @property clazz 响应数据类型，响应为空时用于创建实例
 */
class ConfigResponseCallback<T : BaseResponse>(
    private val continuation: Continuation<T>,
    private val clazz: Class<T>
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(response: T?, code: Int, headers: Map<String, List<String>>?) {
        // clazz needs an accessible no-argument constructor, or the reflective newInstance throws
        // out of onResponse and the continuation is not resumed.
        val resultValue = response ?: (clazz.newInstance().apply {
            status = "error"
        })
        continuation.resume(resultValue)
    }

}
