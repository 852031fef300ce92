package im.recover

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes the waiting request with the result it delivered, unless it was resumed already. */
internal class ResumeOnResult<T : BaseResponse>(
    private val continuation: CancellableContinuation<T?>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(result: T) {
        if (continuation.isActive) continuation.resume(result)
    }
}
