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
        // A null or non-DiffResponse body fails this cast, and the coroutine is not resumed.
        val resp = body as DiffResponse
        val diffData = resp.data

        continuation.resume(resp)
    }
}
