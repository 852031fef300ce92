/*
 * Fails the waiting coroutine with an IOException that names an error code, instead of resuming it
 * with null.
 */
package app.continuation

import app.util2.ApiRequests
import java.io.IOException
import kotlin.coroutines.Continuation
import mobi.renvitec.community.audio.template.ValroDexApiModel

class ValroDexFailureCallback(private val continuation: Continuation<ValroDexApiModel>) :
    ApiRequests.ResponseListener<ValroDexApiModel> {
    override fun onResponse(
        result: ValroDexApiModel?,
        httpError: Int,
        headers: Map<String, List<String>>?
    ) {
        // The model code -1101 takes precedence over httpError; for example, errorCode 5 with
        // httpError 500 gives "failed with code 500".
        val errorCode = if (result?.errorCode == -1101) -1101
        else httpError

        continuation.resumeWith(Result.failure(IOException("failed with code $errorCode")))
    }
}
