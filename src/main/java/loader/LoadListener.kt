/*
 * Callback contract for image loads: loading, success, cancellation, and failure with a code and
 * message. ListenerWrapper queues these events until a listener exists.
 */
package loader

interface LoadListener {
    /**
     * 图片加载成功回调
     */
    fun onLoadSuccess(url: String, loadFrom: Int, taskIndex: Int, loadDuration: Long)

    /**
     * 加载状态
     */
    fun onLoading(url: String)

    /**
     * 加载已取消
     */
    fun onLoadCancel(url: String)

    /**
     * 加载失败回调
     */
    fun onLoadError(
        url: String,
        loadFrom: Int,
        taskIndex: Int,
        loadDuration: Long,
        errorCode: Int,
        errMsg: String
    )
}
