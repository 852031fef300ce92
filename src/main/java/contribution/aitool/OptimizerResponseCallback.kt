package contribution.aitool

import app.contribution.DiffResponse
import app.util2.ApiRequests
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting coroutine with the diff response.
 */
class OptimizerResponseCallback(
    @JvmField val helper: AiToolHelper,
    @JvmField val continuation: CancellableContinuation<DiffResponse>
) : ApiRequests.ResponseListener<DiffResponse> {

    public override fun onResponse(body: DiffResponse?, code: Int, map: Map<String, List<String>>?) {
        // A null body (a failed request) resumes with an empty, unsuccessful response, so the
        // caller takes its retry path.
        if (body == null) {
            continuation.resume(DiffResponse())
            return
        }
        val resp = body as DiffResponse
        val diffData = resp.data

        continuation.resume(resp)
    }
}
