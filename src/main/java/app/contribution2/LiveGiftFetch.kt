/*
 * Fetches a user's live props record with an uncached GET, suspending until
 * ResultContinuationCallback or ResumeListener resumes the continuation. A non-null response goes
 * to propsRecords through postValue, which can be called from a background thread, while null
 * keeps the previous value.
 */
package app.contribution2

import app.contribution.model.PropsRecordResponse
import kotlin.coroutines.suspendCoroutine

class LiveGiftFetch {
    suspend fun fetch(userId: String?, viewModel: UserContributionViewModel) {
        val resp = suspendCoroutine<PropsRecordResponse?> { cont ->
            val opts = app.net.request.RequestBuilder.Options()
            opts.withParam("user_id", userId)
            opts.cacheable = false
            val req = opts.execute(
                "GET",
                "/api/v2/renvitec-live/props/propsRecord",
                PropsRecordResponse::class.java
            )
            req.successListener = ResultContinuationCallback(cont)
            req.responseListener = ResumeListener(cont)
        }
        resp?.let { viewModel.propsRecords.postValue(it) }
    }
}
