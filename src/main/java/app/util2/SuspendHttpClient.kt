package app.util2

import app.callbacks3.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 协程HTTP客户端
 * 以挂起函数的形式发起HTTP请求
 */
object SuspendHttpClient {

    /**
     * 发起请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param headers 请求头
     * @param waitForResponse 为true时使用ResponseCallback2处理响应，否则交给requestDirect（默认true）
     * @return 协程挂起点，返回响应类型实例
     */
    suspend fun <T : BaseResponse> request(
        url: String,
        params: Map<String, String>?,
        headers: Map<String, String>,
        clazz: Class<T>,
        waitForResponse: Boolean = true
    ): T {
        // waitForResponse only selects the listener. Both paths suspend until the listener fires.
        if (waitForResponse) {
            return suspendCoroutine {
                // The caller stays suspended until ResponseCallback2 resumes the continuation.
                ApiRequests.postWithParams(url, params, headers, ResponseCallback2(it), clazz)
            }
        } else {
            return requestDirect(url, params, headers, clazz)
        }
    }

    /**
     * 发起请求，响应为空时返回status为error的新实例
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param headers 请求头
     * @return 协程挂起点，返回响应类型实例
     */
    suspend fun <T : BaseResponse> requestDirect(
        url: String,
        params: Map<String, String>?,
        headers: Map<String, String>,
        clazz: Class<T>
    ): T {
        return suspendCoroutine {
            // If the listener is never called, the coroutine stays suspended indefinitely.
            ApiRequests.postWithParams(url, params, headers, ContinuationCallback(it, clazz),clazz)
        }
    }

    /**
     * 协程响应回调处理器
     * 集成ApiRequests的响应监听接口，实现协程继续
     *
     * @property continuation 控制协程继续执行
     * @property clazz 响应类型Class对象
     */
    class ContinuationCallback<T : BaseResponse>(private val continuation: Continuation<T>, private val clazz: Class<T>) :
        ApiRequests.ResponseListener<T> {
        override fun onResponse(response: T?, code: Int, headers: Map<String, List<String>>?) {
            val resultValue = response
            continuation.resume(resultValue ?: (clazz.newInstance().apply {
                status = "error"
            }))
        }

    }

}
