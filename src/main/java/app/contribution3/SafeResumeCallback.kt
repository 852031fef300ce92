/*
 * Turns a Boolean result callback into the resumption of a suspended String continuation. On
 * success it resumes with the episode's cached text as a string. On failure it resumes with an
 * empty string. Both paths resume through a rethrowing SafeExecutor runner under the same label,
 * so the caller waiting on cont always gets a string.
 */
package app.contribution3

import app.callback4.ResultCallback
import app.diagnostics2.SafeResumeAction
import app.episode.edit.ArticleResponse
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class SafeResumeCallback(private val cont: CancellableContinuation<String>, private val episode:ArticleResponse? ): ResultCallback<Boolean> {
    override fun onResult(success: Boolean) {
        if (success) {
            val content = episode?.data?.cachedText
            // If episode or cachedText is null, resume with an empty string.
            SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(cont, content?.toString() ?: ""))
        } else {
            SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(cont, ""))
        }
    }

}
