/*
 * A ResultHook that ignores successes and passes errors to an optional suspend handler set through
 * the chainable setExceptionHandler. When no handler is set, errors are dropped.
 */
package app.diagnostics2

import kotlinx.coroutines.Job

/**
 * 支持异常回调的结果回调
 *
 * @param T 数据类型
 */
class ExceptionAwareCollector<T>(
    val scope: Job
): ResultHook<T> {
    // 异常处理器
    private var exceptionHandler: (suspend (Exception) -> Unit)? = null

    /**
     * 设置异常处理器
     */
    fun setExceptionHandler(handler: suspend (Exception) -> Unit): ExceptionAwareCollector<T> {
        exceptionHandler = handler
        return this
    }

    // 实现ResultHook接口的方法
    override suspend fun onSuccess(result: T?) {
        // 成功时不需要额外处理
    }

    override suspend fun onError(error: Exception) {
        exceptionHandler?.invoke(error)
    }
}
