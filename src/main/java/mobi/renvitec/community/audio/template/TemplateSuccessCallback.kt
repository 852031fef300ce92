package mobi.renvitec.community.audio.template

import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Success listener of the audio post detail request: resumes the caller with the detail, or, when
 * the response carries none, runs [onEmpty], which resumes it with null.
 */
class TemplateSuccessCallback(
    private val onEmpty: () -> Unit,
    private val continuation: Continuation<ValroDexDetailResultModel?>
) : RequestBuilder.ItemListener<ValroDexDetailApiModel> {

    override fun onSuccess(result: ValroDexDetailApiModel) {
        val detail = result.data
        if (detail == null) {
            onEmpty()
            return
        }
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(detail)
        }
    }
}
