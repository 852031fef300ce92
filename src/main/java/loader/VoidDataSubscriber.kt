/*
 * Acts as the same coroutine bridge for a data source with no payload. A success resumes with the
 * source's finished flag. A failure stores the cause's message in FetchState and then resumes with
 * false. Both callbacks first check that the continuation is still active.
 */
package loader

import app.diagnostics2.safeResume
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import kotlinx.coroutines.CancellableContinuation

class VoidDataSubscriber(
    private val continuation: CancellableContinuation<Boolean>,
    private val state: FetchState
) : BaseDataSubscriber<Void>() {

    override fun onNewResultImpl(dataSource: DataSource<Void?>) {
        if (continuation.isActive) {
            val isFinished = dataSource.isFinished

            val exception = dataSource.failureCause
            val failMsg = exception?.localizedMessage // 获取失败原因字符串

            continuation.safeResume(dataSource.isFinished)
        }
    }

    override fun onFailureImpl(dataSource: DataSource<Void?>) {
        val isFinished = dataSource.isFinished

        val exception = dataSource.failureCause
        val failMsg = exception?.localizedMessage // 获取失败原因字符串

        if (continuation.isActive) {
            dataSource.failureCause?.let {
                val failMsg = it.localizedMessage // 获取失败原因字符串
                // A cause without a message is stored as an empty string, overwriting any earlier
                // message.
                state.errorMessage = failMsg ?: ""  // 保存错误信息
            }
            continuation.safeResume(false)
        }
    }
}
