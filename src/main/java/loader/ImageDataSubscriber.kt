/*
 * Bridges a Fresco decoded-image data source to a suspended coroutine, so each result or failure
 * resumes the continuation with a Boolean. Failures also store their message in the shared
 * FetchState. Both callbacks act only while the continuation is active, so a cancelled wait is
 * left untouched.
 */
package loader

import app.diagnostics2.safeResume
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import kotlinx.coroutines.CancellableContinuation

class ImageDataSubscriber(
    private val continuation: CancellableContinuation<Boolean>,
    private val state: FetchState
) : BaseDataSubscriber<CloseableReference<CloseableImage?>?>() {

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
        if (continuation.isActive) {
            val isFinished = dataSource.isFinished

            val exception = dataSource.failureCause
            val failMsg = exception?.localizedMessage // 获取失败原因字符串

            // Passes the finished flag, so an intermediate result resumes with false and only the
            // final result resumes with true.
            continuation.safeResume(dataSource.isFinished)
        }
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
        val isFinished = dataSource.isFinished

        val exception = dataSource.failureCause
        val failMsg = exception?.localizedMessage // 获取失败原因字符串

        if (continuation.isActive) {
            dataSource.failureCause?.let {
                val failMsg = it.localizedMessage // 获取失败原因字符串
                // A cause with no message is stored as an empty string, replacing any earlier
                // message.
                state.errorMessage = failMsg ?: ""  // 保存错误信息
            }
            continuation.safeResume(false)
        }
    }
}
