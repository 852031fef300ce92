package app.contribution2

import androidx.appcompat.view.menu.a_2
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class BooklistResponseListener<T>(
    private val continuation: Continuation<BooklistResponse>
) : ApiRequests.ResponseListener<BooklistResponse> {

    /**
     * The data, call code and headers are ignored. Only null is passed with the continuation.
     */
    override fun onResponse(data: BooklistResponse?, callCode: Int, headers: Map<*, *>?) {
        a_2.j(continuation, null, SafeExecutor.createRethrowRunner(), "Continuation.safeResume")
    }
}
