/*
 * Turns callback-based requests for the auto-buy list into suspending calls and deletes entries
 * with them. fetchAutoBuys feeds both the initial stream and refreshTrigger, and a successful
 * delete is followed by a fresh fetch.
 */
package renvitec.autobuy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks3.BaseResponse
import app.dialog4.EventFlow
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.home.base.autobuy.AutoBuyResponse

class AutoSettingListViewModel : ViewModel() {

    /**
     * Suspends until one of the two attached listeners resumes the continuation with the list
     * response.
     */
    suspend fun fetchAutoBuys(): AutoBuyResponse {
        return suspendCancellableCoroutine { cancellable ->
            RequestBuilder.Options().execute("GET", "/api/cartoons/autoBuys",
                    AutoBuyResponse::class.java).apply {
                successListener = AutoBuyListSuccessListener(cancellable)
                responseListener = AutoBuyListResponseListener(cancellable)
            }
        }
    }


    /**
     * Cold flow: each new collector starts its own fetch and gets one value.
     */
    val autoSettingListStream = flow {
        emit(fetchAutoBuys())
    }

    val refreshTrigger = EventFlow<AutoBuyResponse>()
    /**
     * Takes a content id, posts it as content_ids, and refreshes the list only when the delete
     * succeeds.
     */
    val cancelAction: (Int) -> Unit = {
        viewModelScope.launch {
            val result = suspendCancellableCoroutine<BaseResponse>() { cancellable ->
                val url: String = "/api/cartoons/deleteAutoBuy"
                RequestBuilder.Options().apply {
                    withParam("content_ids", it)
                    cacheTimeout = -1L
                }.execute("POST", url, BaseResponse::class.java).apply {
                    successListener = DeleteAutoBuySuccessListener(cancellable)
                    responseListener = DeleteAutoBuyErrorListener(cancellable)
                }
            }
            // A failed delete emits nothing, so the list on screen stays as it was.
            if (!ApiRequests.isSuccessResponse(result)) return@launch
            refreshTrigger.emit(fetchAutoBuys())
        }
    }
}
