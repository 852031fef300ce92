/*
 * Loads the income filter options from the server once and publishes them to the view model's
 * LiveData on the main thread. The GET request gets two listeners that share one continuation: the
 * success listener caches the result in the store and resumes with it, and the error listener
 * resumes with null. The suspended call then continues with the response, or with an empty
 * response when null came back.
 */
package income.filter

import app.net.request.RequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun fetchFilterOptions(viewModel: IncomeViewModel) {
    val store = viewModel.filterStore
    // The block only sets up the request and its listeners; the coroutine stays suspended until
    // one of the listeners resumes the continuation.
    val filterOptions = suspendCancellableCoroutine<IncomeFilterResponse?> { continuation ->
        val request = RequestBuilder.Options()
            .execute("GET", "/api/contribution/filterOptions", IncomeFilterResponse::class.java)
        request.successListener = FilterOptionsListener<IncomeFilterResponse>(store, continuation)
        request.responseListener = FilterOptionsErrorListener<IncomeFilterResponse>(continuation)
    } ?: IncomeFilterResponse()
    // The LiveData value is set on the main thread. A null result from the error path has already
    // become an empty IncomeFilterResponse, so observers never receive null from this function.
    withContext(Dispatchers.Main) {
        viewModel.filterOptionsData.value = filterOptions
    }
}
