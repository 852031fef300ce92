package points.callback

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import mobi.renvitec.module.points.models.BenefitCenterTabModel

/**
 * Adapter to convert callback-based API to suspend coroutine.
 */
class BenefitCenterTabCallback(
    private val continuation: CancellableContinuation<Result<BenefitCenterTabModel?>>
) : ApiRequests.ResponseListener<BenefitCenterTabModel> {

    /**
     * Each response resumes the continuation exactly once, with Success or Error.
     */
    override fun onResponse(response: BenefitCenterTabModel?, code: Int, headers: Map<String, List<String>>?) {
        // A null response passes this cast, but a non-null object of another type throws
        // ClassCastException before the continuation is resumed.
        val benefitCenterTabData = response as BenefitCenterTabModel?

        when {
            // Check if API call was successful
            ApiRequests.isSuccessResponse(benefitCenterTabData) -> {
                // If API fetch succeeds, use API data directly
                val successResult = Result.Success(benefitCenterTabData)
                SafeExecutor.createRethrowRunner()
                    .execute("Continuation.safeResume", SafeResumeAction(continuation, successResult))
            }

            // API call failed with error status code
            else -> {
                val error = IOException("Failed with status code $code")
                
                // The Error keeps the parsed body, which may be null, so callers can still inspect
                // it next to the status code.
                val errorResult = Result.Error(benefitCenterTabData, error)
                SafeExecutor.createRethrowRunner()
                    .execute("Continuation.safeResume", SafeResumeAction(continuation, errorResult))
            }
        }
    }
}
