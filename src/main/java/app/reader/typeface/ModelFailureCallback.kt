/*
 * Response listener that ignores the response, code and headers. It always resumes the
 * continuation with null through SafeExecutor, so the awaiting request yields no model.
 */
package app.reader.typeface

import app.diagnostics2.SafeResumeAction
import app.font2.FontConfig
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation

class ModelFailureCallback<T>(private val continuation: CancellableContinuation<FontConfig?>) : ApiRequests.ResponseListener<FontConfig?> {
    override fun onResponse(t: FontConfig?, code:Int, headers:Map<String,List<String>>?) {
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
