/*
 * Adapts a download result callback to a coroutine continuation. The untyped value is cast to a
 * list of ContentDownloadItem, and a non-list value throws ClassCastException. The list is then
 * passed to SafeResumeAction, run by SafeExecutor's rethrow runner.
 */
package continuation3

import app.diagnostics2.SafeResumeAction
import app.util2.SafeExecutor
import download5.ContentDownloadItem
import download5.DownloadManager2
import kotlin.coroutines.Continuation

class ContinuationResumer<T>(
    val continuation: Continuation<List<ContentDownloadItem>>
) : DownloadManager2.ResultCallback {

    override fun onResult(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val result = value as ArrayList<ContentDownloadItem>?
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, result))
    }

}
