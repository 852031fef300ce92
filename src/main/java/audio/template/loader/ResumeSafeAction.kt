/*
 * No-argument action that resumes the stored continuation with a null detail result, routed
 * through the rethrowing safe runner under the Continuation.safeResume label.
 */
package audio.template.loader

import app.diagnostics2.SafeResumeAction
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

class ResumeSafeAction(
    private val continuation: Continuation<ValroDexDetailResultModel>
) : ()-> Unit {

    override fun invoke() {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }

}
